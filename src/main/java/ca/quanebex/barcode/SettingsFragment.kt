/*
 * Shows the settings screen, fills the "dept" choice list with departments and wires the action
 * preferences to department and stock loads, image download and copy, and database backup. When
 * DbSqlite returns no departments, DbApiSql is asked to fetch them using this fragment's handler.
 * MyHandler reaches the fragment through a weak reference and reacts to G.DEPT_RELOADED by calling
 * loadDept(null), which rereads the list from DbSqlite. While resumed, the fragment forwards every
 * preference change to mainActivity.loadPreferences.
 */
package ca.quanebex.barcode

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import java.lang.ref.WeakReference

class SettingsFragment : PreferenceFragmentCompat(), OnSharedPreferenceChangeListener {

    /**
     * MyHandler reaches the fragment only through this weak reference, so a message that arrives
     * after the fragment is collected finds null and is ignored.
     */
    private val settingsFragment = WeakReference(this)
    private val handler: MyHandler = MyHandler(settingsFragment)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val deptList: List<Dept>? = DbSqlite.getDeptList()
        // With no local departments, fetch them remotely; the dept list is filled later, when
        // message DEPT_RELOADED arrives on handler.
        if (deptList.isNullOrEmpty()) {
            val dbApiSql = DbApiSql(handler)
            dbApiSql.loadDept()
        } else {
            this.loadDept(deptList)
        }

        var p : Preference? = findPreference("loadDept")
        if (p != null) {
            p.setOnPreferenceClickListener { _ ->
                val dbApiSql = DbApiSql(handler)
                dbApiSql.loadDept()
                true
            }
        }

        p = findPreference("loadStockItem")
        if (p!= null) {
            p.setOnPreferenceClickListener { _ ->
                val dbApiSql = DbApiSql(G.g.mainActivity.handler)
                dbApiSql.loadStockItem()
                true
            }
        }

        p = findPreference("loadImages")
        if (p!= null) {
            p.setOnPreferenceClickListener { _ ->
                G.g.mainActivity.downloadImages()
                true
            }
        }

        p = findPreference("copyImages")
        if (p!= null) {
            p.setOnPreferenceClickListener { _ ->
                G.g.mainActivity.copyImages()
                true
            }
        }

        p = findPreference("backup")
        if (p!= null) {
            p.setOnPreferenceClickListener { _ ->
                G.g.mainActivity.backupDatabase()
                true
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment.
     */
    class MyHandler(private val settingsFragment: WeakReference<SettingsFragment>) : Handler() {

        override fun handleMessage(msg: Message) {
            // DEPT_RELOADED: department list has been loaded
            if( msg.what == G.DEPT_RELOADED ) {
                val fragment = settingsFragment.get()
                fragment?.loadDept(null)
            }
        }
    }

    /**
     * A null argument makes this reread departments from DbSqlite. Each department adds its name
     * as a label and its code as the stored value at the same index, so the two arrays stay
     * aligned: [(Produce, "01"), (Bakery, "02")] gives entries [Produce, Bakery] and values ["01",
     * "02"], and picking Bakery stores "02".
     */
    fun loadDept(deptList: List<Dept>?) {
        val lp: ListPreference? = findPreference("dept")
        if (lp != null) {
            val list: List<Dept>? = deptList ?: DbSqlite.getDeptList()
            val entries = ArrayList<CharSequence>()
            val entryValues = ArrayList<CharSequence>()
            for (dept in list!!) {
                entries.add(dept.DeptName)
                entryValues.add(dept.DeptCode)
            }
            lp.entries = entries.toTypedArray()
            lp.entryValues = entryValues.toTypedArray()
            lp.setDefaultValue("01")
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means changes are forwarded only while the
        // screen is in the foreground.
        preferenceScreen.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this);
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The changed key is ignored, so any change makes the main activity reload all of its
        // preferences.
        G.g.mainActivity.loadPreferences()
    }
}
