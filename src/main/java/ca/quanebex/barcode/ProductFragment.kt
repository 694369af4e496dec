/*
 * Lets the user search stock items by typed text and pick one, which returns to the main screen.
 * The filter is kept in G.g.filter, so it is restored when the screen reopens. Each edit trims the
 * text, stores it and calls applyFilter. applyFilter shows a substring search for filters of three
 * or more characters and the latest items otherwise. It replaces the list adapter only when the
 * query or mode changes.
 */
package ca.quanebex.barcode

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ca.quanebex.barcode.databinding.FragmentProductBinding
import java.util.ArrayList

class ProductFragment : Fragment(), ItemSelected {

    private var _binding: FragmentProductBinding? = null
    private val binding get() = _binding!!
    /**
     * oldFilter and showingAll record what the current adapter shows, so repeated calls skip the
     * database.
     */
    private var filteredList:ArrayList<StockItem>? = null
    private var oldFilter = ""
    private var showingAll = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerviewStockItem.layoutManager = LinearLayoutManager(G.g.mainActivity)
        binding.editTextFilter.setText(G.g.filter)
        // Called directly because the watcher is added afterwards, so setText above does not
        // trigger it.
        applyFilter(G.g.filter)

        // Clearing fires the watcher, which stores "" and switches back to the latest items.
        binding.buttonClear.setOnClickListener { binding.editTextFilter.setText("") }

        binding.editTextFilter.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                G.g.filter = binding.editTextFilter.text.toString().trim()

                applyFilter(G.g.filter)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // The keyboard is requested only if the filter field actually took focus.
        if (binding.editTextFilter.requestFocus()) {
            val imm = G.g.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editTextFilter, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * For example, "ab" loads the latest list once, and further short edits reuse it. "abc" then
     * searches "%abc%". Going "abc", "ab", "abc" queries again, because oldFilter was "ab".
     * Leaving search mode always reloads the latest list, since showingAll was reset.
     */
    private fun applyFilter(filter:String) {
        if (filter.length >= 3) {
            if (filter != oldFilter) {
                filteredList = DbSqlite.getInstance()?.StockItemDao()?.search("%${filter}%") as ArrayList<StockItem>
                binding.recyclerviewStockItem.adapter = StockItemAdapter(filteredList!!, this)
                showingAll = false
            }
        } else {
            if (!showingAll) {
                filteredList = DbSqlite.getInstance()?.StockItemDao()?.getLatest() as ArrayList<StockItem>
                binding.recyclerviewStockItem.adapter = StockItemAdapter(filteredList!!, this)
                showingAll = true
            }
        }

        oldFilter = filter
    }

    override fun selectStockItem() {
        findNavController().navigate(R.id.action_ProductFragment_to_MainFragment)
    }

}
