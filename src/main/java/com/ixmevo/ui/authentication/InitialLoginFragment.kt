/*
 * Shows the first authentication screen: a bubble text with a colored tail, a login button that
 * opens the login screen, and a registration button that starts the Oblera social login through
 * the injected LoginViewModel. The view model answers on two observed streams. One asks for a
 * region picker dialog, and the region chosen there is reported to analytics and handed back to
 * the view model. The other carries error messages, which are shown in a plain dialog. The binding
 * exists only between onCreateView and onDestroyView, and both observers are tied to the view
 * lifecycle so they stop with the view.
 */
package com.ixmevo.ui.authentication

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.authentication.SocialLoginFlow
import com.ixmevo.databinding.FragmentInitialLoginBinding
import com.ixmevo.events.Analytics
import com.ixmevo.utils.Event
import org.koin.android.ext.android.inject

class InitialLoginFragment: Fragment() {

    private var _binding: FragmentInitialLoginBinding? = null
    /**
     * Reading binding while _binding is null, before onCreateView or after onDestroyView, throws
     * because of the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Held on the fragment rather than the dialog, so the last tapped region is preselected the
     * next time the picker opens.
     */
    private var selectedObleraRegionIndex = 0 // SE

    private val analytics: Analytics by inject()

    private val loginViewModel: LoginViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInitialLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spannable = SpannableString(getString(R.string.enter_your) + " " + getString(R.string.podcast_bubble))
        // The span starts right after the first string, so the joining space and the second string
        // are colored; with a 10-character first string it covers index 10 to the end.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ixmevo_cyan)), getString(R.string.enter_your).length, spannable.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.bubbleText.text = spannable

        binding.fragmentInitialLoginLoginButton.setOnClickListener {
            analytics.initialLoginButtonsClicked(InitialLoginEvents.LoginClicked)
            findNavController().navigate(R.id.action_initialLoginFragment_to_loginFragment)
        }
        binding.fragmentInitialLoginRegistrationButton.setOnClickListener {
            // Registration starts the Oblera social login directly instead of opening the login
            // screen.
            loginViewModel.doLogin(
                activity as Activity,
                SocialLoginFlow.SocialLoginType.Oblera("")
            )
        }
        // A dialog appears only when contentIfNotHandled yields a value and the fragment still has
        // a context; the Boolean itself is never read.
        loginViewModel.showObleraRegionPicker.observe(viewLifecycleOwner, { event: Event<Boolean> ->
            context?.let { context ->
                event.contentIfNotHandled?.let {
                    // Array positions are the region indices passed to analytics and the view
                    // model, so reordering them changes which region each index means.
                    val items = arrayOf(getString(R.string.sweden), getString(R.string.norway), getString(R.string.finland))
                    MaterialAlertDialogBuilder(context)
                        .setTitle(getString(R.string.please_select_your_region))
                        .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                            analytics.obleraRegionPicked(selectedObleraRegionIndex, items)
                            loginViewModel.obleraRegionPicked(activity as Activity, selectedObleraRegionIndex)
                            dialog.dismiss()
                        }
                        .setSingleChoiceItems(items, selectedObleraRegionIndex) { dialog, which ->
                            selectedObleraRegionIndex = which
                        }
                        .show()
                }
            }
        })

        loginViewModel.errors.observe(viewLifecycleOwner, { event: Event<String> ->
            event.contentIfNotHandled?.let { error ->
                MaterialAlertDialogBuilder(requireContext()).run {
                    setMessage(error)
                    // With a null listener, tapping OK still closes the dialog.
                    setPositiveButton(getString(R.string.ok), null)
                    show()
                }

            }
        })
    }

}
