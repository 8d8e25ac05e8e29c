/*
 * Hosts the social and email sign-in screen, turning button taps into login requests and
 * view-model events into UI changes. Taps on the four social buttons first check connectivity,
 * then hand a login type to LoginViewModel.doLogin. Results come back through LiveData events that
 * show error dialogs, switch between the buttons and a loading group, open the main screen, or ask
 * for a region. The region choice lives in a fragment field, so the picker reopens on the last
 * selection and the OK button sends that index to both analytics and the view model.
 */
package com.ixmevo.ui.authentication

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.authentication.SocialLoginFlow
import com.ixmevo.databinding.FragmentLoginBinding
import com.ixmevo.events.Analytics
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.utils.ConnectivityChangesListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment() {

    /**
     * Holds the view binding only while the view exists: set in onCreateView and cleared in
     * onDestroyView, so reading binding outside that window throws.
     */
    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!

    private val loginViewModel: LoginViewModel by viewModel()
    private val analytics: Analytics by inject()
    private val connectivityChangesListener: ConnectivityChangesListener by inject()

    /**
     * Starts at 0, so the first region is preselected. Only the single-choice callback updates it,
     * and it is not reset on cancel, so a later picker opens on the last choice.
     */
    private var selectedObleraRegionIndex = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentLoginBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references while the fragment itself may stay alive
        // on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        setUpObservers()
    }

    private fun initializeView() {
        // Each button is paired with its login type, and every button gets the same listener: a
        // connectivity check, then doLogin with that type.
        listOf(
            Pair(binding.signInApple, SocialLoginFlow.SocialLoginType.Apple()),
            Pair(binding.signInFacebook, SocialLoginFlow.SocialLoginType.Facebook()),
            Pair(binding.signInGoogle, SocialLoginFlow.SocialLoginType.Google()),
            Pair(binding.signInOblera, SocialLoginFlow.SocialLoginType.Oblera("")),
        ).forEach{(view, socialLoginType) ->
            view.setOnClickListener {
                // When offline, a toast is shown and the view model is never called.
                if (!connectivityChangesListener.connected.get()) {
                    Toast.makeText(requireContext(), R.string.no_internet_title, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // activity!! throws if the click arrives after the fragment has detached.
                loginViewModel.doLogin(activity!!, socialLoginType)
            }
        }

        binding.toolbarBackArrow.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.signInEmail.setOnClickListener {
            findNavController().navigate(R.id.loginWithEmailFragment)
        }
    }

    private fun setUpObservers() {
        // Only non-null content is acted on, so a handled event shows no second dialog.
        loginViewModel.errors.observe(viewLifecycleOwner, { event ->
            event.contentIfNotHandled?.let { error ->
                MaterialAlertDialogBuilder(requireContext())
                        .setMessage(error)
                        .setPositiveButton(getString(R.string.ok), null)
                        .show()
            }
        })

        loginViewModel.navigateToMainScreen.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let { navigate ->
                if (navigate) {
                    // Passes an extra to the main activity, then finishes the host activity so
                    // Back does not return to login.
                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("action", "login")
                    }

                    startActivity(intent)
                    activity?.finish()
                }
            }
        })

        // INVISIBLE rather than GONE keeps each hidden group's layout space, so the screen does
        // not reflow when content and loading swap.
        loginViewModel.showContent.observe(viewLifecycleOwner, { event ->
            event.contentIfNotHandled?.let { show ->
                if (show) {
                    binding.loginAppbar.visibility = View.VISIBLE
                    binding.signInButtons.visibility = View.VISIBLE
                    binding.loadingGroup.visibility = View.INVISIBLE
                } else {
                    binding.loginAppbar.visibility = View.INVISIBLE
                    binding.signInButtons.visibility = View.INVISIBLE
                    binding.loadingGroup.visibility = View.VISIBLE
                }
            }
        })

        // The context check comes before contentIfNotHandled, so when there is no context the
        // event is not read and stays unhandled.
        loginViewModel.showObleraRegionPicker.observe(viewLifecycleOwner, { event ->
            context?.let { context ->
                event.contentIfNotHandled?.let {
                    // The item order must match the index passed to obleraRegionPicked and to
                    // analytics: 0, 1 and 2 map to these three entries in this order.
                    val dialogItems = arrayOf(
                            getString(R.string.sweden),
                            getString(R.string.norway),
                            getString(R.string.finland)
                    )

                    MaterialAlertDialogBuilder(context)
                            .setTitle(getString(R.string.please_select_your_region))
                            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                                analytics.obleraRegionPicked(selectedObleraRegionIndex, dialogItems)
                                // OK passes the selected index to analytics and the view model.
                                // Cancel only dismisses, so neither is called.
                                loginViewModel.obleraRegionPicked(activity!!, selectedObleraRegionIndex)
                                dialog.dismiss()
                            }
                            .setSingleChoiceItems(dialogItems, selectedObleraRegionIndex) { _, which ->
                                selectedObleraRegionIndex = which
                            }
                            .show()
                }
            }
        })
    }
}
