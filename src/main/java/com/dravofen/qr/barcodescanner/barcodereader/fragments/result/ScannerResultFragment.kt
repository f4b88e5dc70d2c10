package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ResultViewHolder
import app.binding.ScannerResultBinding
import app.database.ScanDataEntity
import com.google.zxing.Result

/**
 * The scan result shown inside the scan tab. The state of the shown result lives in the companion,
 * where the result actions (favourite, view code, batch delete, image preview) read it.
 */
class ScannerResultFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val resultBinding = ScannerResultBinding.inflate(inflater, container, false)
        binding = resultBinding
        return resultBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        viewHolder = null
        resultHolder = null
    }

    companion object {
        @JvmField var binding: ScannerResultBinding? = null
        /** The type label of the shown result. */
        @JvmField var viewHolder: ResultViewHolder? = null
        /** The heart of the shown result. */
        @JvmField var resultHolder: ResultViewHolder? = null
        @JvmField var codeType: String? = null
        @JvmField var resultData: String? = null
        /** 1 while the shown result is a favourite. */
        @JvmField var favItem: Int? = null
        @JvmField var scanDataEntity: ScanDataEntity? = null
        /** The batch the shown result belongs to while batch scanning is on. */
        @JvmField var batchSession: Any? = null
        @JvmField var rawResult: Result? = null
        @JvmField var resultText: String? = null
        @JvmField var pendingText: String? = null
        @JvmField var lastScanTime: Long = 0L
    }
}
