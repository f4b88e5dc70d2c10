/*
 * Binds one saved card to a history row and sends the row's interactions to a HistoryListener.
 * bindData fills in the name, type, an icon and the formatted time synchronously, then starts a
 * thread that reverse-geocodes lat and lng and posts the address to h on the UI thread.
 * boundEntity records which entity the holder shows now, and a geocode result is applied only if
 * it still matches. Favorite toggling shares the DisplayParser.isBusy and selectedPosition
 * globals, which stay set during a one-second animation.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.adapter.BaseHistoryAdapter
import android.app.Activity
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import databinding.CardHistoryItemBinding
import app.listeners.HistoryListener
import display.DisplayParser
import app.main.handlers.AppState
import app.ui2.Throttler
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CardItemsHolder(var binding: CardHistoryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Row taps go through postThrottled on this per-holder Throttler, which is configured with a
     * 1000 ms delay.
     */
    var rapidClicker = Throttler(delayMs = 1000L)
    /**
     * It is written in bindData on the main thread and read inside runOnUiThread blocks, so both
     * accesses happen on the UI thread.
     */
    private var boundEntity: CardDataEntity? = null
    fun bindData(
        cardDataEntity: CardDataEntity,
        position: Int,
        totalCount: Int,
        selectionChangeListener: HistoryListener,
        bCardHistoryAdapter: BaseHistoryAdapter
    ) {
        this.itemView.apply {
            binding.apply {
                val boughtBy = cardDataEntity.cardName
                binding.f.text = boughtBy
                binding.g.text = cardDataEntity.cardType
                l.setImageResource(
                    R.drawable.phone_ic
                )

                val date_ = cardDataEntity.time
                // time holds epoch milliseconds as a string, and parseLong throws
                // NumberFormatException on any other content. The pattern renders, for example,
                // March 05 02:30 PM, with English month names whatever the device locale is.
                val sdf = SimpleDateFormat("MMMM dd hh:mm a", Locale.ENGLISH)
                val dateNow = Date(java.lang.Long.parseLong(date_))
                val currentTime = sdf.format(dateNow)
                k.text = "$currentTime"
            }
            // It is set before the thread starts, so the lookup's identity check compares against
            // this entity.
            boundEntity = cardDataEntity
            // Geocoding blocks, so the address lookup runs off the main thread
            Thread {
                // onCardClick performs the address lookup rather than any click handling, and it
                // gets this holder so it can check boundEntity later.
                onCardClick(cardDataEntity, this, this@CardItemsHolder)
            }.start()
        }

        this.itemView.apply {
            binding.c.setOnClickListener {
                onFavoriteClick(cardDataEntity, this@CardItemsHolder, position, selectionChangeListener, it)
            }
            binding.e.setOnClickListener {
                onCardEditClick(selectionChangeListener, this@CardItemsHolder, cardDataEntity, it)
            }
            this.setOnLongClickListener {
                onItemLongClick(selectionChangeListener, position, it)
            }
            this.setOnClickListener {
                onCardViewClick(this@CardItemsHolder, bCardHistoryAdapter, cardDataEntity, this, selectionChangeListener, position, it)
            }
        }
    }

    companion object {
        /**
         * Runs 1000 ms after a favorite animation starts. It restores the icon, hides j and
         * releases the shared busy lock so that favorite taps are accepted again.
         */
        private fun onFavoriteIconReset(holder: CardItemsHolder) {
            holder.binding.c.apply {
                AppUtils.showView(this)
                setImageResource(R.drawable.ic_fav)
            }
            holder.binding.j.apply {
                AppUtils.setViewGone(this)
            }
            DisplayParser.isBusy = false
            DisplayParser.selectedPosition = -1
        }


        private fun onCardViewClick(
            holder: CardItemsHolder,
            historyAdapter: BaseHistoryAdapter,
            entity: CardDataEntity,
            view: View,
            selectionChangeListener: HistoryListener,
            position: Int,
            clickedView: View
        ) {
            holder.rapidClicker.postThrottled {
                onCardViewClickInner(historyAdapter, entity, view, selectionChangeListener, position)
            }
        }

        private fun onCardViewClickInner(
            historyAdapter: BaseHistoryAdapter,
            entity: CardDataEntity,
            view: View,
            selectionChangeListener: HistoryListener,
            position: Int
        ) {
            selectionChangeListener.onCardClicked(view, entity)
        }

    }

    private fun onCardClick(entity: CardDataEntity, view: View, holder: CardItemsHolder) {
        val locationLat = entity.lat
        val locationLng = entity.lng
        try {
            if (locationLat != null && locationLng != null) {
                val geocoder = Geocoder(view.context, Locale.getDefault())
                val latitude = locationLat.toDouble()
                val longitude = locationLng.toDouble()
                // It asks for at most one result, and a null or empty list is shown as Unknown
                // Address.
                val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                if (!addressList.isNullOrEmpty()) {
                    val fullAddress = addressList[0].getAddressLine(0)
                    // Addresses longer than 31 characters are cut, so a 40-character line becomes
                    // its first 31 characters plus "...", 34 characters in all.
                    val formattedAddress = if (fullAddress.length > 31) {
                        fullAddress.substring(0, 31) + "..."
                    } else {
                        fullAddress
                    }
                    (view.context as? Activity)?.runOnUiThread {
                        // The identity check drops the result if the holder was rebound to another
                        // entity while the lookup ran.
                        if (holder.boundEntity === entity) holder.binding.h.text = formattedAddress
                    }
                } else {
                    (view.context as? Activity)?.runOnUiThread {
                        if (holder.boundEntity === entity) holder.binding.h.text = "Unknown Address"
                    }
                }
            } else {
                (view.context as? Activity)?.runOnUiThread {
                    if (holder.boundEntity === entity) holder.binding.h.text = "Unknown Address"
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            (view.context as? Activity)?.runOnUiThread {
                if (holder.boundEntity === entity) holder.binding.h.text = "Error fetching address"
            }
        }

    }

    private fun onFavoriteClick(
        entity: CardDataEntity,
        holder: CardItemsHolder,
        position: Int,
        selectionChangeListener: HistoryListener,
        view: View
    ) {
        // While the global lock is held, favorite taps on every row are ignored.
        if (DisplayParser.isBusy)
            return

        // An isFav of 1 means favorited; any other value is treated as not favorited and becomes
        // 1.
        if (entity.isFav == 1) {
            entity.isFav = 0
            holder.binding.c.setImageResource(R.drawable.ic_fav)
        } else {

            DisplayParser.isBusy = true
            DisplayParser.selectedPosition = position
            entity.isFav = 1
            holder.binding.c.setImageResource(R.drawable.ic_fav)
            // The animation plays only when AppState.interstitialCount is above 1; otherwise the
            // lock taken above is released at once.
            if (AppState.interstitialCount > 1) {
                holder.binding.c.apply {
                    AppUtils.showView(this)
                }

                holder.binding.j.apply {
                    AppUtils.showView(this)
                    playAnimation()
                }
                // It is posted to the main looper, so the reset touches the views on the UI thread
                // after 1000 ms.
                Handler(Looper.getMainLooper()).postDelayed(
                    { onFavoriteIconReset(holder) }, 1000
                )
            } else {
                DisplayParser.isBusy = false
                DisplayParser.selectedPosition = -1
            }

        }
        // The listener is called in both branches with the already updated entity, so it sees the
        // new isFav value.
        selectionChangeListener.onFavoriteChanged(entity)


    }

    private fun onItemLongClick(
        selectionChangeListener: HistoryListener,
        position: Int,
        view: View
    ): Boolean {
        selectionChangeListener.onItemLongClick(position)
        // Returning true consumes the long press, so no normal click follows on release.
        return true
    }

    private fun onCardEditClick(
        selectionChangeListener: HistoryListener,
        holder: CardItemsHolder,
        entity: CardDataEntity,
        view: View
    ) {
        // Edit taps reuse onCardClicked and pass view e instead of the row view.
        selectionChangeListener.onCardClicked(holder.binding.e, entity)
    }
}
