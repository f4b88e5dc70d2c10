/*
 * Holds two callbacks in one Function1, and the constructor used decides which runs. Kind 0 builds
 * an image request for a Uri with the stored RequestOptions and a square size. It attaches an
 * ImageLoadListener holding the image ref and visibility state, and starts the request with
 * ImageExecutors.callbackExecutor. Kind 1 receives an open SupportSQLiteDatabase and forwards the
 * stored table, mode, values, clause and args to a static helper, returning that helper's result.
 */
package app.ui2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.executor.ImageExecutors
import app.imageload.ImageSize
import app.imageload.RequestOptions
import java.io.Serializable
import kotlin.jvm.internal.Ref

class DbUpdateLambda : Function1<Any?, Any?> {
    val kind: Int
    val first: Any?
    val second: Any?
    val number: Int
    /**
     * Typed Serializable because it holds either a Ref.ObjectRef (kind 0) or a nullable String
     * clause (kind 1).
     */
    val third: Serializable?
    val fourth: Any?

    constructor(context: Context, requestOptions: RequestOptions, imageSize: Int, imageReference: Ref.ObjectRef<*>, state: AppVisibilityState) {
        kind = 0
        first = context
        second = requestOptions
        number = imageSize
        third = imageReference
        fourth = state
    }

    constructor(table: String, mode: Int, contentValues: ContentValues, clause: String?, args: Array<Any?>?) {
        kind = 1
        first = table
        number = mode
        second = contentValues
        third = clause
        fourth = args
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val uri = value as Uri
                val glideRequest = com.bumptech.glide.b_2.d(first as Context)
                    .d()
                    .N(uri)
                    .E_3(second as RequestOptions)
                    .K(
                        ImageLoadListener(
                            third as Ref.ObjectRef<*>,
                            fourth as AppVisibilityState,
                            0
                        )
                    )
                val sizeOriginal = number
                // Width and height both come from number, so a size of 300 requests a 300 by 300
                // image.
                val target = ImageSize(sizeOriginal, sizeOriginal)
                glideRequest.J(target, target, glideRequest, ImageExecutors.callbackExecutor)
                return Unit
            }
            else -> {
                // args, like clause, may be null and is passed through as given.
                val args = fourth as Array<Any?>?
                val db: SupportSQLiteDatabase = value as SupportSQLiteDatabase
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.x(
                    first as String,
                    number,
                    second as ContentValues,
                    third as String?,
                    args,
                    db
                )
            }
        }
    }
}
