// Stand-in for ML Kit's barcode-scanner factory (not served): hands out detector clients.
package app.barcode

class DetectorFactory {
    fun getClient(options: BarcodeDetectorClient.Options): BarcodeDetectorClient = BarcodeDetectorClient(options)
}
