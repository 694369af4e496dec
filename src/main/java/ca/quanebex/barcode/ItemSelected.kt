/*
 * Declares a single method, selectStockItem, for implementers to provide.
 */
package ca.quanebex.barcode

interface ItemSelected {
    fun selectStockItem()
}
