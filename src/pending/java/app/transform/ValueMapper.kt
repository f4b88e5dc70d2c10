/*
 * Acts as a single function object whose behaviour is fixed at construction by an integer code;
 * invoke casts its argument to the type that code expects and returns a mapped value. The mappings
 * cover key=value formatting, serializer lookup with a polymorphic fallback, text lengths, and
 * conversions between plain and wrapped map keys. They also cover registering JSON element
 * descriptors, formatting a key and value with a colon, and hand-offs to external functions. The
 * only state is the code itself, so calls do not affect one another.
 */
package app.transform

import app.serializers.SerializerLookup
import android.content.Context
import androidx.compose.ui.layout.Placeable
import androidx.datastore.DataStoreDelegateKt
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1_2
import com.inmobi.media.I2_2
import com.inmobi.media.Mh
import com.inmobi.media.Og
import com.inmobi.media.Rf
import com.inmobi.media.Ue
import com.inmobi.media.Yg
import com.inmobi.media.Zg
import com.inmobi.media.bk
import com.inmobi.media.f6_2
import com.inmobi.media.gi
import com.inmobi.media.oi
import com.inmobi.media.t7_2
import com.inmobi.media.y3_2
import java.lang.ref.WeakReference
import kotlin.Pair
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import app.text.TextSegment
import org.json.JSONObject
import app.polymorphism.KClassSerializer
import app.common.Item
import app.collections.MapEntry
import app.collections.WrappedKey
import app.classinfo.ClassChecks
import app.jsonwriting.KeyWriter
import app.keys.KeyWrapping
import app.descriptors.DescriptorBuilder
import app.lazydescriptors.LazyDescriptor
import app.lambdas.IndexedLambda

// Runs one of several small mapping functions, selected by [factory].
internal class ValueMapper(@JvmField val factory: Int) : (Any?) -> Any? {
    /**
     * Any code outside 0 to 28 falls through to the last branch. An input of the wrong type for
     * the chosen code throws ClassCastException at the cast.
     */
    override fun invoke(input: Any?): Any? {
        when (factory) {
            0 -> {
                val context = input as Context
                return DataStoreDelegateKt.a(context)
            }

            1 -> {
                val (key, value) = input as Pair<String, Any?>
                // For example, ("lang", "en") gives "lang=en", while ("debug", null) gives just
                // "debug" with no equals sign.
                return if (value != null) "$key=$value" else key
            }

            2 -> {
                val classifier = input as KClass<*>
                // The registered lookup is tried first. Only when it finds nothing and the class
                // passes the polymorphism check is a KClassSerializer built; otherwise the result
                // is null.
                var serializer: KSerializer<*>? = SerializerLookup.serializerOrNull(classifier)
                if (serializer == null) {
                    if (ClassChecks.isPolymorphic(classifier)) {
                        serializer = KClassSerializer(classifier)
                    }
                }
                return serializer
            }

            3 -> {
                val classifier = input as KClass<*>
                var serializer: KSerializer<*>? = SerializerLookup.serializerOrNull(classifier)
                if (serializer == null) {
                    if (ClassChecks.isPolymorphic(classifier)) {
                        serializer = KClassSerializer(classifier)
                    }
                }
                // This is the same lookup as code 2, but a found serializer goes through one more
                // call before it is returned, while a missing one still yields null.
                return if (serializer != null) com.bumptech.glide.c_2.f0(serializer) else null
            }

            4 -> {
                val sequence = input as CharSequence
                return sequence.length
            }

            5 -> {
                val unsignedArray = input as TextSegment
                return unsignedArray.text.length
            }

            6 -> {
                // Codes 6 and 8 only check the input type and return Unit without using the input.
                val scope = input as Placeable.PlacementScope
                return Unit
            }

            7 -> {
                // Returns the same object unchanged, after confirming that it is an Item.
                val item = input as Item
                return item
            }

            8 -> {
                val builder = input as DescriptorBuilder
                return Unit
            }

            9 -> {
                // Code 9 replaces a WrappedKey entry key with its text, and code 10 runs a String
                // key through KeyWrapping.wrap. Both build a new MapEntry and keep the value
                // unchanged.
                val entry = input as Map.Entry<*, *>
                return MapEntry(
                    (entry.key as WrappedKey).text,
                    entry.value
                )
            }

            10 -> {
                val entry = input as Map.Entry<*, *>
                return MapEntry(
                    KeyWrapping.wrap(entry.key as String),
                    entry.value
                )
            }

            11 -> {
                // Codes 11 and 12 apply the same key conversions as codes 9 and 10 to a bare key
                // with no entry around it.
                val key = input as WrappedKey
                return key.text
            }

            12 -> {
                val code = input as String
                return KeyWrapping.wrap(code)
            }

            13 -> {
                // Codes 13 through 27 each cast the input and pass it to one external function,
                // returning whatever that function returns.
                val appSetIdInfo = input as AppSetIdInfo
                return B1_2.a(appSetIdInfo)
            }

            14 -> {
                val task = input as I2_2
                return Mh.a(task)
            }

            15 -> {
                val uri = input as String
                return Og.a(uri)
            }

            16 -> {
                val userInfoAsJson = input as String
                return Og.b(userInfoAsJson)
            }

            17 -> {
                val weakReference = input as WeakReference<*>
                return Rf.a(weakReference)
            }

            18 -> {
                val builder = input as Map.Entry<*, *>
                return Ue.a(builder)
            }

            19 -> {
                val builderInternal = input as Zg
                return Yg.a(builderInternal)
            }

            20 -> {
                val resultWrapper = input as I2_2
                return bk.a(resultWrapper)
            }

            21 -> {
                val v = input as Int
                return f6_2.a(v)
            }

            22 -> {
                val data = input as JSONObject
                return gi.a(data)
            }

            23 -> {
                val data = input as oi
                return gi.b(data)
            }

            24 -> {
                val array = input as oi
                return gi.a(array)
            }

            25 -> {
                val track = input as oi
                return gi.c(track)
            }

            26 -> {
                val data = input as gi
                return t7_2.a(data)
            }

            27 -> {
                return y3_2.a(input as I2_2)
            }

            28 -> {
                val builder = input as DescriptorBuilder
                // Registers five elements in the fixed order JsonPrimitive, JsonNull, JsonLiteral,
                // JsonObject, JsonArray, paired with IndexedLambda codes 18 to 22. Each is wrapped
                // in a LazyDescriptor instead of being built here.
                DescriptorBuilder.addElement(
                    builder,
                    "JsonPrimitive",
                    LazyDescriptor(IndexedLambda(18))
                )
                DescriptorBuilder.addElement(
                    builder,
                    "JsonNull",
                    LazyDescriptor(IndexedLambda(19))
                )
                DescriptorBuilder.addElement(
                    builder,
                    "JsonLiteral",
                    LazyDescriptor(IndexedLambda(20))
                )
                DescriptorBuilder.addElement(
                    builder,
                    "JsonObject",
                    LazyDescriptor(IndexedLambda(21))
                )
                DescriptorBuilder.addElement(
                    builder,
                    "JsonArray",
                    LazyDescriptor(IndexedLambda(22))
                )
                return Unit
            }

            else -> {
                // Both casts must hold: the key must be a String and the value the JSON element
                // type, or a ClassCastException is thrown before anything is written.
                val entry = input as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as kotlinx.serialization.json.b_2
                val builder = StringBuilder()
                // KeyWriter puts its formatted key into the builder first, so the colon and the
                // value's string form follow its output rather than the raw key.
                KeyWriter.write(key, builder)
                return builder.append(':').append(value).toString()
            }
        }
    }
}
