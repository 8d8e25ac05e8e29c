/*
 * Shows the Oblera authentication screen and hands the launching intent to ObleraAuthViewModel
 * with two callbacks: one opens the main screen, and the other only closes this activity.
 */
package com.ixmevo.authentication

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

@NoTest
class ObleraAuthActivity : AppCompatActivity() {
    private val accountMigrationViewModel: AccountMigrationViewModel by viewModel()
    private val obleraAuthViewModel: ObleraAuthViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oblera_auth)

        // The view model decides which callback to invoke, based on the intent it receives.
        obleraAuthViewModel.initialize(
            intent,
            ::navigateToMainActivity,
            { finish() }
        )
    }

    /**
     * Finishing after the start means Back from the main screen does not return to authentication.
     */
    private fun navigateToMainActivity() {
        startActivity(Intent(this@ObleraAuthActivity, MainActivity::class.java))
        finish()
    }
}
