/*
 * Shows and edits the daily-notification setting, shows the version name and opens the store page.
 * The switch starts from AppSettings and writes each change straight back. If AppSettings gives no
 * instance, the switch starts off and its changes are not saved.
 */
package com.ixvilix.musicdownloades.ui.settings

import app.BuildConfig
import app.settings.preferences.AppSettings
import app.ui.binding.SettingsBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

/**
 * The daily-notification switch, this version's name and a button to the store page.
 */
class SettingsActivity : BaseActivity<SettingsBinding>(SettingsBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.settings))
        val settings = AppSettings.companion.getInstance()
        binding.dailyNotificationToggle.isChecked = settings?.isDailyNotificationEnabled() == true
        binding.dailyNotificationToggle.setOnCheckedChangeListener { _, isChecked ->
            settings?.setDailyNotificationEnabled(isChecked)
        }
        binding.versionNameLabel.text = getString(R.string.version) + " " + BuildConfig.VERSION_NAME
        binding.updateButton.setOnClickListener { openStorePage(this) }
    }
}
