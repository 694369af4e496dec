/*
 * Lists every stock item sharing the barcode of G.g.stockItem, used when a scan matched more than
 * one item, and returns to the main screen once one is picked.
 */
package ca.quanebex.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ca.quanebex.barcode.databinding.FragmentSelectBinding
import java.util.ArrayList

class SelectFragment : Fragment(), ItemSelected {

    private var _binding: FragmentSelectBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSelectBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            textviewBarcode.text = G.g.stockItem.barcode
            recyclerviewStockItem.layoutManager = LinearLayoutManager(G.g.mainActivity)
            // The list is reloaded from the database by barcode each time the view is created,
            // rather than reusing MainFragment's lookup.
            recyclerviewStockItem.adapter = StockItemAdapter(DbSqlite.getInstance()?.StockItemDao()?.get(G.g.stockItem.barcode.toString()) as ArrayList<StockItem>, this@SelectFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called through ItemSelected when a row is picked; goes back to the main screen.
     */
    override fun selectStockItem() {
        findNavController().navigate(R.id.action_SelectFragment_to_MainFragment)
    }

}
