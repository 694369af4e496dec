/*
 * Shows a list of StockItem rows, each with the stock ID and name. Tapping a name stores that item
 * in G.g.stockItem and calls itemSelected.selectStockItem so the owner can react. The adapter
 * keeps the list it was given rather than a copy, so the owner's changes to that list appear after
 * a notify call.
 */
package ca.quanebex.barcode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class StockItemAdapter(
    recyclerDataArrayList: ArrayList<StockItem>,
    private val itemSelected: ItemSelected
) :
RecyclerView.Adapter<StockItemAdapter.RecyclerViewHolder>() {
    private val stockItemList: ArrayList<StockItem>
    var selectedPos = RecyclerView.NO_POSITION
    private var lastChecked: CheckBox? = null

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewStockName: TextView = itemView.findViewById<TextView>(R.id.textview_stock_name)
        val textViewStockId: TextView =  itemView.findViewById<TextView>(R.id.textview_stock_id)
}

    init {
        stockItemList = recyclerDataArrayList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.row_stock_item,
            parent, false
        ) as ConstraintLayout
        return RecyclerViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val d = stockItemList[position]

        // The row position is kept in the tag, and the click handler reads it back to pick the
        // item. For example, tapping the name in row 3 sets G.g.stockItem to stockItemList[3].
        holder.textViewStockId.tag =  position
        holder.textViewStockId.text = d.stockID.toString()
        holder.textViewStockName.text = d.stockName

        holder.textViewStockName.setOnClickListener {
            // post the selected item back to MainActivity
            val i = holder.textViewStockId.tag as Int
            G.g.stockItem = stockItemList[i]
            itemSelected.selectStockItem()
        }
    }

    override fun getItemCount(): Int {
        // The count comes from the shared list, so it must match the list after any change the
        // owner makes.
        return stockItemList.size
    }
}
