/*
 * Plain holder for one computer's host name, IP text and an optional InetAddress.
 */
package ca.quanebex.barcode

import java.net.InetAddress

class Computer(var hostName: String? = null, var hostIP: String? = null) {
    var clientIP: InetAddress? = null
}
