/*
 * Handles clicks on a scanned product. The constructor used fixes mode: activity-first builds mode
 * 1, and food-first builds mode 0, from the same three values. In mode 1 onClick starts
 * ProductViewDetailActivity for a result with request code 112, passing the food item and barcode.
 * In mode 0 it hands the image URL to ScanResultHelper.openProductImage.
 */
package app.actions

import android.content.Intent
import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.activities.ProductViewDetailActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse

class ResultClickListener : View.OnClickListener {
    val mode: Int
    val activity: ScannerResultActivity
    val food: BaseFoodResponse
    val barcode: String

    constructor(activity: ScannerResultActivity, food: BaseFoodResponse, barcode: String) {
        mode = 1
        this.activity = activity
        this.food = food
        this.barcode = barcode
    }

    constructor(food: BaseFoodResponse, activity: ScannerResultActivity, barcode: String) {
        mode = 0
        this.food = food
        this.activity = activity
        this.barcode = barcode
    }

    override fun onClick(view: View?) {
        when (mode) {
            // A null imageUrl makes the click do nothing.
            0 -> food.imageUrl?.let { url ->
                ScanResultHelper.openProductImage(activity, barcode, url,
                    activity.mBinding.search.icon) }
            else -> { val intent = Intent(activity, ProductViewDetailActivity::class.java)
                intent.putExtra("food_item", food)
                intent.putExtra("barcode", barcode)
                activity.startActivityForResult(intent, 112) } } } }
