/*
 * Shows the details of one scanned food product, all built in onCreate from a BaseFoodResponse
 * parcelable under the "food_item" extra plus a "barcode" string extra. Empty text fields fall
 * back to "N/A". The ingredients string becomes colored, optionally indented lines through
 * appendBullet, and product and nutriscore images load with Glide. Label chips are created at
 * runtime inside a horizontal scroller, and the favorite icon follows the shared ScanState rather
 * than the intent. Without the food item extra the activity finishes at once.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities

import app.actions.CommonUtils
import app.actions.ScanState
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide
import com.hm.admanagerx.utility.logEvent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.ReportClickListener
import app.binding.BaseDetailBinding
import app.ui.actions.ProductDetailClickListener
import ui.TextColorSpan

/**
 * Keeps no state besides the binding; every view is filled during a single pass through onCreate.
 */
class ProductViewDetailActivity : BaseActivity() {

    /**
     * Null until onCreate inflates the layout; all view access after that goes through this
     * reference with safe calls.
     */
    var binding: BaseDetailBinding? = null

    /**
     * Adds one ingredient as its own line ending in a newline and colors only that line, so
     * calling it once per ingredient yields a list whose order matches the calls.
     */
    fun appendBullet(
        ingredient: String,
        isChild: Boolean,
        spannable: SpannableStringBuilder
    ) {
        // Child lines are set off by four leading spaces in addition to their color; parent lines
        // start at the left edge.
        val prefix = if (isChild) "    " else ""
        val text = prefix + ingredient + "\n"
        // The span starts where the builder ended before this append, e.g. after "Water\n" start
        // is 6 and a child "Sugar" adds "    Sugar\n", so the span covers 6 to 16, trailing
        // newline included.
        val start = spannable.length
        spannable.append(text)
        val color = resources.getColor(if (isChild) R.color.ingredient_child else R.color.ingredient_parent)
        val colorName = if (isChild) "BLACK" else "BLUE"
        Log.d("ProductViewDetailActivity", "Bullet color: $colorName")
        // With exclusive bounds the span does not grow over text appended later, so each call's
        // color stays on its own line.
        spannable.setSpan(
            TextColorSpan(color),
            start,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        logEvent("Product_View_Detail_activity")

        // Inflation must come before setContentView and before any view below is filled.
        binding = BaseDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The title is fixed text and does not depend on the food item.
        binding?.resultBinding?.titleText?.text = "QR Code Result" // Always show "QR Code Result" title

        binding?.resultBinding?.contentFrame?.let { AppUtils.setViewGone(it) }
        // The icon and the favorite button share ProductDetailClickListener, told apart only by
        // the second argument, 0 here and 1 at the favorite button.
        binding?.resultBinding?.iconView?.setOnClickListener(ProductDetailClickListener(this, 0))

        // Get food item data from intent
        val foodItem = intent.getParcelableExtra<BaseFoodResponse>("food_item")

        // Everything up to the closing run block needs the parcelable; a missing extra skips all
        // of it.
        foodItem?.let { item ->

            Log.e("Got Food Item", "Got Food Item: $item")
            // Set product name
            if(item.name.isNullOrEmpty()) {
                // The item itself is changed, so from here on the empty name reads as "N/A" for
                // any later use of this object.
                item.name = "N/A"
            }
            binding?.nameText?.text = item.name ?: "N/A"

            // Set categories
            if(item.categories.isNullOrEmpty()) {
                item.categories = "N/A"
            }
            // Adds a space after each comma, e.g. "Snacks,Sweets" shows as "Snacks, Sweets".
            val formattedCategories = item.categories?.replace(",", ", ") ?: "N/A"
            binding?.categoriesText?.text = formattedCategories

            //set quantity
            if(item.quantity.isNullOrEmpty()) {
                item.quantity = "N/A"
            }
            binding?.quantityText?.text = item.quantity ?: "N/A"

            // getStringExtra yields null for a missing extra, and isNullOrEmpty folds that and ""
            // into "N/A", so comesFrom is never null when passed to the report listener.
            val comesFrom = intent.getStringExtra("barcode").let { if (it.isNullOrEmpty()) "N/A" else it }

            binding?.barcodeText?.text = "Barcode: $comesFrom"
            binding?.reportView?.setOnClickListener(ReportClickListener(3, this, comesFrom))


            // Set ingredients with color formatting
            item.ingredients?.let { ingredients ->
                if (ingredients.isNotBlank()) {
                    Log.d("ProductViewDetailActivity", "Original ingredients: $ingredients")
                    Log.d("ProductViewDetailActivity", "Ingredients length: ${ingredients.length}")
                    Log.d("ProductViewDetailActivity", "Contains newlines: ${ingredients.contains("\n")}")
                    Log.d("ProductViewDetailActivity", "Contains tabs: ${ingredients.contains("\t")}")

                    val spannable = SpannableStringBuilder()

                    // Try to parse multi-line format first
                    val lines = ingredients.split("\n").filter { it.trim().isNotEmpty() }

                    // Two or more non-blank lines choose the line-based layout; a single line,
                    // even with newlines around it, goes to comma splitting instead.
                    if (lines.size > 1) {
                        Log.d("ProductViewDetailActivity", "Using multi-line parsing with ${lines.size} lines")
                        // Multi-line format with indentation
                        lines.forEach { line ->
                            val trimmedLine = line.trim()
                            if (trimmedLine.isNotEmpty()) {
                                // The test uses the untrimmed line, so any leading space, tab,
                                // dash or bullet marks a child, while the trimmed text is what
                                // gets shown.
                                val isChild = line.startsWith(" ") || line.startsWith("\t") || line.startsWith("-") || line.startsWith("•") || line.startsWith("◦") || line.startsWith("  ")
                                Log.d("ProductViewDetailActivity", "Line: '$line', isChild: $isChild")
                                appendBullet(trimmedLine, isChild, spannable)
                            }
                        }
                    } else {
                        Log.d("ProductViewDetailActivity", "Using comma-separated parsing")
                        Log.d("ProductViewDetailActivity", "Parsing comma-separated ingredients: $ingredients")
                        // Single line or comma-separated format
                        val ingredientsList = ingredients
                            .split(",")
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }

                        // Each entry is paired with its index because the child rule depends on
                        // position in the list.
                        val ingredientsWithPosition = ingredientsList.mapIndexed { index, ingredient ->
                            Log.d("ProductViewDetailActivity", "Processing ingredient $index: '$ingredient'")

                            // Check if this is a child ingredient based on position and content
                            val containsPercentage = ingredient.contains("%")
                            val containsStarRatedWords = ingredient.contains("whole", ignoreCase = true) ||
                                                       ingredient.contains("chocolate", ignoreCase = true) ||
                                                       ingredient.contains("coating", ignoreCase = true) ||
                                                       ingredient.contains("rice", ignoreCase = true) ||
                                                       ingredient.contains("grain", ignoreCase = true)
                            val isLongIngredient = ingredient.length > 15
                            val isStarIngredient = containsPercentage ||
                                                 (containsStarRatedWords && isLongIngredient) ||
                                                 (index < 3 && isLongIngredient) // First 3 ingredients that are long are star ingredients

                            val containsShortAdditives = !ingredient.contains("%")
                            val isShortChildIngredient = ingredient.length <= 20
                            val containsChildKeywords = ingredient.contains("sugar", ignoreCase = true) ||
                                             ingredient.contains("salt", ignoreCase = true) ||
                                             ingredient.contains("cocoa", ignoreCase = true) ||
                                             ingredient.contains("butter", ignoreCase = true) ||
                                             ingredient.contains("emulsifier", ignoreCase = true) ||
                                             ingredient.contains("flavoring", ignoreCase = true) ||
                                             ingredient.contains("lecithin", ignoreCase = true)
                            // A child has no "%" and either names a listed keyword or is at most
                            // 20 characters from the third entry on; e.g. "Water, Sugar, Cocoa
                            // butter 20%" gives Water parent (index 0, no keyword), Sugar child
                            // (keyword), and the last entry parent because it holds "%".
                            val isChildIngredient = containsShortAdditives &&
                                                  (containsChildKeywords || (isShortChildIngredient && index >= 2))

                            Log.d("ProductViewDetailActivity", "isParentIngredient: $isStarIngredient, isChildIngredient: $isChildIngredient")
                            ingredient to isChildIngredient
                        }

                        ingredientsWithPosition.forEach { (ingredient, isChild) ->
                            appendBullet(ingredient, isChild, spannable)
                        }
                    }

                    Log.d("ProductViewDetailActivity", "Final spannable text: $spannable")
                    // The whole list is set at once after every line has been appended and
                    // colored.
                    binding?.ingredientsText?.text = spannable
                    binding?.ingredientsText?.gravity = Gravity.START
                } else {
                    // Reached when the ingredients string is only whitespace; the run block below
                    // covers a null string with the same text.
                    binding?.ingredientsText?.text = "Ingredients information not available"
                }
            } ?: run {
                binding?.ingredientsText?.text = "Ingredients information not available"
            }

            // Load product image with low resolution fallback
            val imageUrl = item.imageSmallUrl ?: item.imageUrl

            // Debug logging for product images
            Log.d("ProductViewDetailActivity", "Product image URL: $imageUrl")
            Log.d("ProductViewDetailActivity", "Product imageSmallUrl: ${item.imageSmallUrl}")
            CommonUtils.logDebug("Product imageUrl: ", item.imageUrl, "ProductViewDetailActivity")

            // The small image is tried first and the full one only when the small URL is null;
            // with neither set, no Glide request is made and the view keeps its layout content.
            if (imageUrl.isNullOrBlank()) {
                Log.w("ProductViewDetailActivity", "No product image URL available, showing placeholder")
            } else {
                Log.d("ProductViewDetailActivity", "Loading product image: $imageUrl")
                Log.d("ProductViewDetailActivity", "Product image view: ${binding?.productImage}")
                // binding was assigned in this method, so the non-null assertion holds here.
                Glide.with(this)
                    .load(imageUrl)
                    .into(binding!!.productImage)
            }


            // Set nutrition info
            val nutriments = item.nutriments
            // Energy is cut to a whole number, not rounded, e.g. 523.9 shows as "523 kcal".
            val energy = nutriments?.energykcal?.let { "${it.toInt()} kcal" } ?: "N/A"
            binding?.energyRow?.findViewById<TextView>(R.id.energyValueText)?.text = energy

            // Fat keeps two decimals, e.g. 3.456 shows as "3.46 g", with the decimal separator of
            // the default locale.
            val fat = nutriments?.fat100g?.let { "%.2f g".format(it) } ?: "N/A"
            binding?.fatRow?.findViewById<TextView>(R.id.fatValueText)?.text = fat

            // Carbohydrates drop the fraction, e.g. 12.7 shows as "12g"; protein below does the
            // same.
            val carbohydrates = nutriments?.carbohydrates100g?.let { "${it.toInt()}g" } ?: "N/A"
            binding?.carbsRow?.findViewById<TextView>(R.id.carbsValueText)?.text = carbohydrates

            val protein = nutriments?.proteins100g?.let { "${it.toInt()}g" } ?: "N/A"
            binding?.proteinRow?.findViewById<TextView>(R.id.proteinValueText)?.text = protein

            // Handle product labels for categories section
            val labels = item.labels

            // Always clear existing label views first
            binding?.labelsContainer?.removeAllViews()

            // A null or empty list hides the whole container, which was emptied just before in
            // both cases.
            if (labels.isNullOrEmpty()) {
                // Hide the labels container when there are no labels
                binding?.labelsContainer?.visibility = View.GONE
            } else {
                // Show the labels container
                binding?.labelsContainer?.visibility = View.VISIBLE

                // Create horizontal scrollable labels container
                val horizontalScrollView = HorizontalScrollView(this).apply {
                    // The scroller spans the container's width, so a row of chips wider than the
                    // screen scrolls instead of wrapping.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    isHorizontalScrollBarEnabled = false
                    isVerticalScrollBarEnabled = false
                }

                val labelsLinearLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // The row goes inside the scroller, and only the scroller is added to the
                // container; chips are added to the row afterwards.
                horizontalScrollView.addView(labelsLinearLayout)
                binding?.labelsContainer?.addView(horizontalScrollView)

                labels.forEach { label ->
                    // Capitalize the first letter of the label
                    val capitalizedLabel = if (label.isNotEmpty()) {
                        // Only the first character is upper-cased and the rest stays as given,
                        // e.g. "organic" becomes "Organic"; an empty label is shown empty.
                        label.substring(0, 1).uppercase() + label.substring(1)
                    } else {
                        label
                    }

                    val labelView = TextView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Margins and padding are dp values turned into pixels by density,
                            // e.g. an 8 dp right margin at density 2.0 is 16 px.
                            setMargins(0, (4 * resources.displayMetrics.density).toInt(), (8 * resources.displayMetrics.density).toInt(), (6 * resources.displayMetrics.density).toInt())
                        }
                        setPadding(
                            (10 * resources.displayMetrics.density).toInt(),
                            (4 * resources.displayMetrics.density).toInt(),
                            (10 * resources.displayMetrics.density).toInt(),
                            (4 * resources.displayMetrics.density).toInt()
                        )
                        textSize = 10f
                        typeface = ResourcesCompat.getFont(context, R.font.gilroy_extrabold)
                        setBackgroundResource(R.drawable.label_chip_background)
                        setTextColor(context.resources.getColor(R.color.black))
                        gravity = Gravity.CENTER
                        text = capitalizedLabel
                        visibility = View.VISIBLE // Ensure the label is visible
                    }
                    labelsLinearLayout.addView(labelView)
                }
            }

            // Handle nutriscore
            val nutriscore = item.nutriscore
            if (!nutriscore.isNullOrBlank()) {
                // The grade is compared in lower case, so "A" and "a" match the same image; any
                // value outside a to e gives null and hides the section.
                val nutriscoreUrl = when (nutriscore.lowercase()) {
                    "a" -> "https://world.openfoodfacts.org/images/attributes/nutriscore-a.png"
                    "b" -> "https://world.openfoodfacts.org/images/attributes/nutriscore-b.png"
                    "c" -> "https://world.openfoodfacts.org/images/attributes/nutriscore-c.png"
                    "d" -> "https://world.openfoodfacts.org/images/attributes/nutriscore-d.png"
                    "e" -> "https://world.openfoodfacts.org/images/attributes/nutriscore-e.png"
                    else -> null
                }

                if (nutriscoreUrl != null) {
                    binding?.nutriscoreView?.visibility = View.VISIBLE

                    // Load nutriscore image, hide the section if its image view is missing
                    binding?.nutriscoreView?.findViewById<ImageView>(R.id.nutriscoreImage)?.let { nutriscoreImage ->
                        Glide.with(this)
                            .load(nutriscoreUrl)
                            .into(nutriscoreImage)
                    } ?: run {
                        binding?.nutriscoreView?.visibility = View.GONE
                    }
                } else {
                    binding?.nutriscoreView?.visibility = View.GONE
                }
            } else {
                binding?.nutriscoreView?.visibility = View.GONE
            }

            // Handle favorite button
            if (ScanState.currentItem?.isFav == 1) {
                binding?.favoriteButton?.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.heart
                    )
                )
            } else {
                binding?.favoriteButton?.setImageDrawable(
                    resources.getDrawable(
                        com.hm.admanagerx.R.drawable.emptyheart
                    )
                )
            }
            binding?.favoriteButton?.setOnClickListener(ProductDetailClickListener(this, 1))

        } ?: run {
            // If no food item data is passed, finish the activity
            Log.e("ProductViewDetailActivity", "No food item data received")
            // Finishing here leaves the inflated layout with none of its product fields filled.
            finish()
        }

    }

    companion object {
        /** Read by the detail screen's click listener before it acts; nothing changes it. */
        @JvmField
        var defaultValue3 = 0
    }
}
