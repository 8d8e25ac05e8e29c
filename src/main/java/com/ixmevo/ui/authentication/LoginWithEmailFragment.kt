/*
 * Email and password login screen that sends field input to LoginViewModel and shows what it
 * emits. Listeners in setUpViews ask the view model to validate, log in or reset the password.
 * Observers in setUpViews and setUpObservers turn its LiveData into field errors, dialogs, a
 * loading state and navigation. The view binding exists only between onCreateView and
 * onDestroyView. Every observer is tied to viewLifecycleOwner, so none fires after the binding is
 * cleared.
 */
package com.ixmevo.ui.authentication

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.databinding.FragmentLoginWithEmailBinding
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.utils.hideKeyboard
import com.ixmevo.utils.showHideError
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginWithEmailFragment : Fragment() {

    private val loginViewModel: LoginViewModel by viewModel()

    private var _binding: FragmentLoginWithEmailBinding? = null

    /**
     * Non-null accessor over _binding. Reading it before onCreateView or after onDestroyView
     * throws, so it is read only from view-lifetime callbacks.
     */
    private val binding: FragmentLoginWithEmailBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginWithEmailBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setUpObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, holds no destroyed views.
        _binding = null
    }

    private fun setUpViews() {
        // Entering the password field validates the email; leaving it validates the password.
        binding.loginWithEmailPasswordInput.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                loginViewModel.validateEmail(
                    binding.loginWithEmailEmailInput.editText?.text.toString()
                )
            else
                loginViewModel.validatePassword(
                    binding.loginWithEmailPasswordInput.editText?.text.toString()
                )
        }
        binding.loginWithEmailForgotPasswordText.setOnClickListener {
            // Ignores the tap while loginWithEmailProgress is visible, so no reset is requested
            // while progress is shown.
            if (binding.loginWithEmailProgress.isVisible)
                return@setOnClickListener
            loginViewModel.resetPassword(requireActivity())
        }
        binding.loginWithEmailLoginButton.setOnClickListener {
            // Hides the keyboard before submitting. Both fields are read as they stand at tap
            // time, and any checks are left to the view model.
            activity?.hideKeyboard()
            loginViewModel.loginFromForm(
                binding.loginWithEmailEmailInput.editText?.text.toString(),
                binding.loginWithEmailPasswordInput.editText?.text.toString()
            )
        }
        binding.loginWithEmailToolbarClose.setOnClickListener {
            findNavController().popBackStack()
        }
        // A true value shows the toolbar and buttons and hides the loading group; false does the
        // reverse. INVISIBLE, unlike GONE, keeps each view's layout space, so the layout does not
        // shift between the two states.
        loginViewModel.showContent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                if (it) {
                    binding.loginWithEmailToolbar.visibility = View.VISIBLE
                    binding.loginWithEmailButtons.visibility = View.VISIBLE
                    binding.loginWithEmailLoadingGroup.visibility = View.INVISIBLE
                } else {
                    binding.loginWithEmailToolbar.visibility = View.INVISIBLE
                    binding.loginWithEmailButtons.visibility = View.INVISIBLE
                    binding.loginWithEmailLoadingGroup.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setUpObservers() {
        // Each login error that contentIfNotHandled yields is shown as a dialog. Try again
        // resubmits whatever the fields hold when it is tapped, and OK only dismisses. No dialog
        // appears if the fragment has no context.
        loginViewModel.formLoginErrors.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { errorMessage ->
                context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setMessage(errorMessage)
                        .setNeutralButton(
                            getString(R.string.ok),
                            null
                        ).setPositiveButton(
                            getString(R.string.try_again)
                        ) { _, _ ->
                            loginViewModel.loginFromForm(
                                binding.loginWithEmailEmailInput.editText?.text.toString(),
                                binding.loginWithEmailPasswordInput.editText?.text.toString()
                            )
                        }
                        .show()
                }
            }
        }
        loginViewModel.navigateToMainScreen.observe(viewLifecycleOwner) { event ->
            if (event.contentIfNotHandled == true) {
                // Starts MainActivity with action set to login, then finishes the hosting activity
                // so back navigation does not return to this screen.
                Intent(context, MainActivity::class.java).apply {
                    putExtra("action", "login")
                    startActivity(this)
                }
                activity?.finish()
            }
        }
        // Each emission goes straight to showHideError on the matching input, with no event
        // unwrapping.
        loginViewModel.emailFieldErrors.observe(viewLifecycleOwner) {
            binding.loginWithEmailEmailInput.showHideError(it)
        }
        loginViewModel.passwordFieldErrors.observe(viewLifecycleOwner) {
            binding.loginWithEmailPasswordInput.showHideError(it)
        }
        // General errors get a single OK dialog with no retry, unlike form login errors.
        loginViewModel.errors.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { errorMessage ->
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(errorMessage)
                    .setPositiveButton(getString(R.string.ok), null)
                    .show()
            }
        }
    }

}
