/*
 * loadStockItem runs on a new thread: it loads the jTDS driver class, opens a connection with
 * CONN_STR and passes a Statement to reloadStockItem. That method runs a parameterised query for
 * the current department and year, turns each row into a StockItem, then empties and refills the
 * local table through DbSqlite. reloadDept follows the same read, clear and add order for active
 * departments. The connection is closed when the use block ends, before the handler is told.
 */
package ca.quanebex.barcode

import android.os.Handler
import java.sql.DriverManager
import java.sql.ResultSet
import java.sql.Statement
import java.util.Calendar

/**
 * Reads stock items straight from SQL Server through jTDS, replaces the local table, then sends
 * message PRODUCTS_RELOADED.
 */
class DbSql(private val handler: Handler) {
    private val CLASS_NAME = "net.sourceforge.jtds.jdbc.Driver"

    private val CONN_STR = "jdbc:jtds:sqlserver://sqlserver.example:1433/ESS;user=YOUR_DB_USER;password=YOUR_DB_PASSWORD;encrypt=true;trustServerCertificate=false;hostNameInCertificate=*.database.windows.net;loginTimeout=120;sslProtocol=TLSv1.2"

    fun loadStockItem() {
        // JDBC calls block, so the work runs on its own thread. If anything throws here, the
        // error is printed and the thread ends without sending PRODUCTS_RELOADED.
        Thread {
            try {
                // Loading the driver class lets DriverManager find a driver for the jtds URL.
                Class.forName(CLASS_NAME)

                // Closing the connection also closes its statements and result sets.
                DriverManager.getConnection(CONN_STR).use { dbConn ->

                    val stmt: Statement = dbConn.createStatement()

                    reloadStockItem(stmt)
                }

                // Reached only if the reload finished without throwing; the Handler delivers the
                // message on its own looper thread.
                handler.sendEmptyMessage(G.PRODUCTS_RELOADED)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    private fun reloadDept(stmt: Statement) {
        // Only active departments are read, in DeptID order.
        val rs: ResultSet = stmt.executeQuery(
            """
                SELECT      DeptID, DeptName, DeptCode, DeptCurrency, TaxPercent
                FROM        Dept 
                WHERE       Active = 1 
                ORDER BY    DeptID
            """
        )

        val items = ArrayList<Dept>()

        var d: Dept

        var deptID: Int
        var deptName: String
        var deptCode: String
        var deptCurrency: Int
        var taxPercent: Double

        while (rs.next()) {
            deptID = rs.getInt(1)
            deptName = rs.getString(2)
            deptCode = rs.getString(3)
            deptCurrency = rs.getInt(4)
            taxPercent = rs.getDouble(5)

            d = Dept(deptID, deptName, deptCode, deptCurrency, taxPercent)

            items.add(d)
        }

        val dept = DbSqlite.getInstance()?.DeptDao()

        dept?.deleteAll()

        DbSqlite.addDept(items)


    }

    private fun reloadStockItem(stmt: Statement) {
        // The device clock's calendar year, as text, picks the accounting year, so Quantity sums
        // only that year's invoices.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()

        // The subquery sums invoice quantity times IT.Ware per StockID; e.g. a line of 4 with Ware
        // 2 adds 8. The LEFT JOINs keep items with no invoices or no extra row, whose columns then
        // come back as SQL NULL.
        val sql = """
            SELECT      StockItem.StockID, Barcode, StockName, StockNameEng, StockIDFactory, GroupID,
                        Price, Cost, VAT, Quantity
            FROM        StockItem 
            LEFT JOIN   StockItemExtra ON StockItemExtra.StockID = StockItem.StockID
            LEFT JOIN (
                SELECT		StockID,
                            SUM(IM.Quantity * IT.Ware) AS Quantity
                FROM		vwInvoiceMain AS IM
                INNER JOIN	vwInvoice AS I ON I.InvoiceID = IM.InvoiceID AND I.DeptID = IM.DeptID 
                            AND I.AccYear = IM.AccYear
                INNER JOIN	InvoiceType AS IT ON IT.InvID = I.InvoiceType
                WHERE		IM.DeptID = :deptCode AND IM.AccYear = :accYear
                GROUP BY	StockID
            ) Q ON Q.StockID = StockItem.StockID
            WHERE       Freeze = 0 AND Hide = 0 AND Dept = :deptCode
            ORDER BY    StockID
        """
            .replace(":deptCode", "?")
            .replace(":accYear", "?")

        // The text replace turns both :deptCode occurrences into "?", so the statement has three
        // positional parameters.
        val ps = stmt.connection.prepareStatement(sql)

        // Parameters in order of appearance: deptCode, accYear, deptCode
        ps.setString(1, G.g.deptCode)
        ps.setString(2, currentYear)
        ps.setString(3, G.g.deptCode)

        val rs: ResultSet = ps.executeQuery()

        val items = ArrayList<StockItem>()

        var s: StockItem
        var stockID: Int
        var barcode: String?
        var stockName: String?
        var stockNameEng: String?
        var stockIDFactory: Int
        var groupID: Int
        var price: Double
        var cost: Double
        var vat: Double
        var quantity: Int

        while (rs.next()) {
            // JDBC getInt and getDouble return 0 for SQL NULL, so items without invoices get
            // Quantity 0; getString returns null, hence the nullable String variables.
            stockID = rs.getInt(1)
            barcode = rs.getString(2)
            stockName = rs.getString(3)
            stockNameEng = rs.getString(4)
            stockIDFactory = rs.getInt(5)
            groupID = rs.getInt(6)
            price = rs.getDouble(7)
            cost = rs.getDouble(8)
            vat = rs.getDouble(9)
            quantity = rs.getInt(10)

            s = StockItem(
                stockID,
                barcode,
                stockName,
                stockNameEng,
                stockIDFactory,
                groupID,
                price,
                cost,
                vat,
                quantity
            )

            items.add(s)
        }

        // The old rows are deleted only after the whole result set has been read.
        val stockItem = DbSqlite.getInstance()?.StockItemDao()

        stockItem?.deleteAll()

        DbSqlite.addStockItem(items)
    }

}
