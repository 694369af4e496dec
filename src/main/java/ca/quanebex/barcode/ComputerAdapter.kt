/*
 * Backs a ListView of computers in which one row is marked as chosen with its radio button.
 * addComputer appends a computer only when its host name is new, makes the first one the selection
 * and asks the list to redraw. getView then binds each row and keeps `selected` (the chosen
 * Computer) and `currentRadioButton` (the button showing it) in step, both when rows are drawn and
 * when a button is clicked. The list is filled only through addComputer.
 */
package ca.quanebex.barcode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView

class ComputerAdapter(private val context: Context) : BaseAdapter() {
    private val computerList = ArrayList<Computer>()

    var selected: Computer? = null

    /**
     * The radio button last checked for the selected computer, so it can be unchecked when another
     * row becomes selected.
     */
    var currentRadioButton: RadioButton? = null

    override fun getCount(): Int {
        return computerList.size
    }

    override fun getItem(position: Int): Any {
        return computerList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is, so every field and the checked state below must be set
        // again on each call.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.computer_item,
            parent,
            false
        )

        val computer = computerList[position]

        val nameRadioButton = view.findViewById<RadioButton>(R.id.nameRadioButton)
        val ipTextView = view.findViewById<TextView>(R.id.ipTextView)

        nameRadioButton.text = computer.hostName
        ipTextView.text = computer.hostIP

        // A reused row may still be checked from the computer it showed before, so the state is
        // set both ways here.
        if (computer == selected) {
            currentRadioButton?.isChecked = false
            nameRadioButton.isChecked = true
            currentRadioButton = nameRadioButton
        } else {
            nameRadioButton.isChecked = false
        }

        // A click moves the selection to this computer and unchecks the previously checked button,
        // if it belongs to another row.
        nameRadioButton.setOnClickListener {
            selected = computer
            nameRadioButton.isChecked = true

            if (currentRadioButton != null && currentRadioButton != nameRadioButton)
                currentRadioButton!!.isChecked = false

            currentRadioButton = nameRadioButton
        }

        return view
    }

    fun addComputer(name: String, ip: String?) {
        var found = false

        // Duplicates are judged by host name only: a second call with the same name but a
        // different ip is ignored.
        for (i in computerList) {
            if (i.hostName == name) {
                found = true
                break
            }
        }

        if (!found) {
            val e = Computer()

            e.hostName = name
            e.hostIP = ip

            computerList.add(e)

            // The first computer added becomes the selection, so a non-empty list starts with one
            // row chosen.
            if (computerList.size == 1)
                selected = e

            notifyDataSetChanged()
        }
    }
}
