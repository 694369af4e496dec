/*
 * Each load method builds its own Volley queue, POSTs a command named in the query string to the
 * configured API URL, and parses the JSON reply into Dept or StockItem objects. Only after the
 * whole reply is parsed is the matching local table emptied and refilled through DbSqlite, and
 * then the handler is told. The URL is read once, when the instance is built, so G.g.mainActivity
 * must already be set by then.
 */
package ca.quanebex.barcode

import android.content.Context
import android.os.Handler
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

/**
 * Fetches departments and stock items from the HTTP API, replaces the local tables, then sends
 * message DEPT_RELOADED (departments) or PRODUCTS_RELOADED (stock items) to handler.
 */
class DbApiSql(private val handler: Handler) {
    /**
     * The default URL is used when no "apiUrl" preference is stored.
     */
    private val URL = G.g.mainActivity.getSharedPreferences("ca.quanebex.barcode_preferences", Context.MODE_PRIVATE)
        .getString("apiUrl", "https://api.example/api/index.php")

    private val CONN_STR = "jdbc:jtds:sqlserver://sqlserver.example:1433/ESS;user=YOUR_DB_USER;password=YOUR_DB_PASSWORD;encrypt=true;trustServerCertificate=false;hostNameInCertificate=*.database.windows.net;loginTimeout=120;sslProtocol=TLSv1.2"

    fun loadDept() {
        // A new Volley queue is created on every call, using G.g.mainActivity as its context, and
        // stopped once the request is answered.
        val queue = Volley.newRequestQueue(G.g.mainActivity)
        // The command goes in the query string; the department request sends no body.
        val url = URL + "?cmd=products_app_dept"

        val jsonRequest = JsonObjectRequest(
            Request.Method.POST,
            url,
            null,
            Response.Listener { response ->
                reloadDept(response)

                // Sent only after the local table has been rewritten. A failed request just prints
                // the error and sends nothing. Either way the queue's threads are stopped.
                handler.sendEmptyMessage(G.DEPT_RELOADED)
                queue.stop()
            },
            Response.ErrorListener { error ->
                println("Error: ${error.message}")
                queue.stop()
            }
        )
        queue.add(jsonRequest)
    }

    fun loadStockItem() {
        val queue = Volley.newRequestQueue(G.g.mainActivity)
        val url = URL + "?cmd=products_app_get_stock_item"

        val jsonBody = JSONObject()

        // The department code is taken from G.g when the request is built, so stock items are
        // filtered by the department current at that moment.
        jsonBody.put("deptId", G.g.deptCode)

        val jsonRequest = JsonObjectRequest(
            Request.Method.POST,
            url,
            jsonBody,
            Response.Listener { response ->
                println("Response: $response")

                // Parsing happens before the notification, so the handler sees the table already
                // replaced.
                reloadStockItem(response)

                handler.sendEmptyMessage(G.PRODUCTS_RELOADED)
                queue.stop()
            },
            Response.ErrorListener { error ->
               println("Error: ${error.message}")
               queue.stop()
            }
        )
        queue.add(jsonRequest)
    }

    private fun reloadDept(response: JSONObject) {
        val items = ArrayList<Dept>()

        // getJSONArray throws if "Dept" is absent, and that happens before deleteAll, so a
        // malformed reply leaves the old rows in place.
        val deptArray = response.getJSONArray("Dept")

        var e: JSONObject
        var dObj: Dept

        for (i in 0 until deptArray.length()) {
            e = deptArray.getJSONObject(i)

            val deptID = e.getInt("DeptID")
            val deptName = e.getString("DeptName")
            val deptCode = e.getString("DeptCode")
            val deptCurrency = e.getInt("DeptCurrency")
            val taxPercent = e.getDouble("TaxPercent")

            dObj = Dept(deptID, deptName, deptCode, deptCurrency, taxPercent)

            items.add(dObj)
        }

        val dept = DbSqlite.getInstance()?.DeptDao()

        dept?.deleteAll()

        DbSqlite.addDept(items)
    }

    // Treats the literal string "null" as 0
    private fun getInt(name: String, obj: JSONObject): Int {
        // A JSON null comes back from getString as the text "null"; any other text is parsed, e.g.
        // "12" gives 12, while "abc" throws NumberFormatException.
        val s = obj.getString(name)

        return if (s == "null") 0
        else Integer.parseInt(s)
    }

    // Treats the literal string "null" as 0.0
    private fun getDouble(name: String, obj: JSONObject): Double {
        val s = obj.getString(name)

        // For example "4.5" gives 4.5; non-numeric text throws NumberFormatException.
        return if (s == "null") 0.0
        else s.toDouble()
    }

    private fun reloadStockItem(response: JSONObject) {
        val items = ArrayList<StockItem>()

        val stockItems = response.getJSONArray("StockItem")

        var s: JSONObject

        for (i in 0 until stockItems.length()) {
            s = stockItems.getJSONObject(i)

            // StockID is read with getInt, so it must be present and numeric; string fields like
            // Barcode turn a JSON null into the text "null".
            val stockID = s.getInt("StockID")
            val barcode = s.getString("Barcode")
            val stockName = s.getString("StockName")
            val stockNameEng = s.getString("StockNameEng")
            // These fields may be null in the reply, so they go through the helpers that map
            // "null" to zero.
            val stockIDFactory = getInt("StockIDFactory", s)
            val groupID = getInt("GroupID", s)
            val price = getDouble("Price", s)
            val cost = getDouble("Cost", s)
            val vat = getDouble("VAT", s)
            val quantity = getInt("Quantity", s)

            val si = StockItem(
                stockID, barcode, stockName, stockNameEng, stockIDFactory, groupID,
                price, cost, vat, quantity
            )

            items.add(si)
        }

        // As with departments, the table is cleared only after every item has been built.
        val stockItem = DbSqlite.getInstance()?.StockItemDao()

        stockItem?.deleteAll()

        DbSqlite.addStockItem(items)
    }
}
