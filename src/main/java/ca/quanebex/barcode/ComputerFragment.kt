/*
 * Shows the computer list in a single-choice ListView. The view binding is inflated in
 * onCreateView, the ListView is attached to the adapter held in G.g in onViewCreated, and the
 * binding is cleared in onDestroyView.
 */
package ca.quanebex.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import ca.quanebex.barcode.databinding.FragmentComputerBinding

class ComputerFragment : Fragment() {

    private var _binding: FragmentComputerBinding? = null
    var adapter: ComputerAdapter? = null
    var arrayList: ArrayList<Computer> = ArrayList()

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentComputerBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lv = binding.computerListView

        // The adapter lives in G.g, so its computers and selection outlast this fragment's view.
        lv.adapter = G.g.computerAdapter

        lv.choiceMode = ListView.CHOICE_MODE_SINGLE

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
