/*
 * Carries VIN scan text, an optional image path and a submit value that starts null.
 */
package melsaLio.newpostinquiry.choose_vechile_type.vo

class EtVinScanDO(
    var vinScanResult: String,
    var vinScanImagePath: String?
) {
    var vinScanSubmit: String? = null
}
