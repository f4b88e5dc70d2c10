/*
 * One class implementing many single-method interfaces, where the mode set at construction selects
 * behaviour inside the methods that branch on it; evaluate, create, a() and isValid(List) ignore
 * mode entirely. It covers ranking lk1 items, calling pk0 actions, mapping values to bytes,
 * loading media extractors by reflection, validating parsed JSON values, building a user-agent
 * publisher, completing tasks, and parsing HMAC and AES-CMAC keys from serialized protocol
 * buffers. Apart from the final mode field, the only shared state is the lazily created
 * VersionRegistrar instance.
 */
package app.dispatch2;

import builders.KeyBuilder;
import callbacks.ValueCallback;
import com.chartboost.sdk.impl.ng;
import com.chartboost.sdk.impl.rg;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;
import components.ComponentFactory;
import components.QualifiedKey;
import app.database.ScanDao;
import app.evaluate.FiveIntPredicate;
import extractor.Extractor;
import functions.ValueMapper;
import keys.Key;
import keys.SecretAccess;
import mac.AesCmacParams;
import mac.AesCmacVariants;
import mac.HmacConversions;
import mac.HmacParams;
import mac.Variant;
import messages.EncodableMessage;
import platform.LibraryVersion;
import platform.UserAgentPublisher;
import platform.VersionRegistrar;
import protos.AesCmacKeyProto;
import protos.HmacKeyProto;
import results.TaskOutcome;
import results.TaskResult;
import serialization.KeyParsingFunction;
import serialization.RegistrationRequester;
import values.ResultValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Set;

import yads.iz;
import yads.lk1;
import yads.pk0;
import yads.yk1;
import yads.zk1;

public final class ModeDispatcher implements iz, yk1, ValueValidator, ListValidator, KeyParsingFunction,
        FiveIntPredicate, ComponentFactory, ng, ValueCallback, SuccessContinuation, ValueMapper,
        DatabaseOpenHelperProvider {

    public final int mode;
    /**
     * mode is read at each call, so one instance answers differently in each interface according
     * to the value it was built with.
     */
    public ModeDispatcher(final int i) {
        this.mode = i;
    }
    @Override
    public final int a(final Object obj) {
        // Mode 3 uses zk1.a; every other mode, including values meant for other interfaces, falls
        // back to zk1.b.
        final int i = this.mode;
        final lk1 item = (lk1)obj;
        switch (i) {
            default: {
                return zk1.b(item);
            }
            case 3: {
                return zk1.a(item);
            }
        }
    }
    @Override
    public final void accept(final Object o) {
        // Mode 0 calls b, mode 1 calls a and any other mode calls c on the argument, which has to
        // be a pk0 or the cast fails.
        switch (this.mode) {
            default: {
                ((pk0)o).c();
                return;
            }
            case 0: {
                ((pk0)o).b();
                return;
            }
            case 1: {
                ((pk0)o).a();
                return;
            }
        }
    }
    @Override
    public final Object apply(final Object o) {
        // Mode 17 serializes an EncodableMessage to bytes; every other mode returns the argument
        // itself after casting it to ResultValue, so any other type throws ClassCastException.
        switch (this.mode) {
            default: {
                return (ResultValue)o;
            }
            case 17: {
                return ((EncodableMessage)o).toByteArray();
            }
        }
    }
    /**
     * Extractor classes are looked up by name at run time rather than referenced directly. The
     * default mode returns MidiExtractor's no-argument constructor and throws
     * ClassNotFoundException if that class is absent; mode 5 returns FlacExtractor's constructor,
     * or null when FlacLibrary reports it is unavailable, so callers must handle null.
     */
    public final Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final int mode = this.mode;
        Constructor<? extends Extractor> constructor = null;
        switch (mode) {
            default: {
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor((Class<?>[])new Class[0]);
            }
            case 5: {
                // The FLAC extractor is only offered when its native library is available.
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", (Class<?>[])new Class[0]).invoke((Object)null, (Object[])new Object[0]))) {
                    // Integer.TYPE selects the constructor taking a primitive int, not an Integer.
                    constructor = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            }
        }
    }
    @Override
    public final boolean evaluate(final int i, final int n, final int n2, final int n3, final int n4) {
        // Returns true only for two fixed sequences of n, n2, n3 and n4, and the check on n4 is
        // waived when i equals 2. For example (2, 67, 79, 77, 0) matches the first sequence, while
        // (1, 67, 79, 77, 0) does not.
        return (n == 67 && n2 == 79 && n3 == 77 && (n4 == 77 || i == 2)) || (n == 77 && n2 == 76 && n3 == 76 && (n4 == 84 || i == 2));
    }
    @Override
    public final boolean isValid(final Object o) {
        // Modes 7, 9 and 11 pass a String to a JSON parser helper and mode 8 passes the object as
        // is; the other modes, 25 to 28 and the default, unbox the argument as a Long and accept
        // only zero or greater, so a null or an Integer throws.
        switch (this.mode) {
            default: {
                return (long)o >= 0L && true;
            }
            case 27: {
                return (long)o >= 0L && true;
            }
            case 8: {
                return JsonParsers.d(o);
            }
            case 26: {
                return (long)o >= 0L && true;
            }
            case 7: {
                return JsonFieldParser.a((String)o);
            }
            case 28: {
                return (long)o >= 0L && true;
            }
            case 11: {
                return JsonTopologicalSorting.a((String)o);
            }
            case 25: {
                return (long)o >= 0L && true;
            }
            case 9: {
                return JsonParsers.a((String)o);
            }
        }
    }
    @Override
    public final Object create(final ScanDao scanDao) {
        // Collects every LibraryVersion registered in the container; the publisher receives this
        // set together with the registrar.
        final Set set = scanDao.setOf(QualifiedKey.of(LibraryVersion.class));
        // Lazily creates the shared registrar instance.
        VersionRegistrar registrar = VersionRegistrar.instance;
        if (registrar == null) {
            synchronized (VersionRegistrar.class) {
                // The second read under the lock stops two threads that both saw null from each
                // creating and storing a registrar.
                registrar = VersionRegistrar.instance;
                if (registrar == null) {
                    registrar = new VersionRegistrar(0);
                    VersionRegistrar.instance = registrar;
                }
            }
        }
        return new UserAgentPublisher(set, registrar);
    }
    @Override
    public final Task then(final Object o) {
        // Mode 21 casts the argument to TaskResult and other modes to TaskOutcome, so a wrong type
        // throws ClassCastException; either way the continuation yields a task already completed
        // with null.
        switch (this.mode) {
            default: {
                final TaskOutcome outcome = (TaskOutcome)o;
                return Tasks.forResult((Object)null);
            }
            case 21: {
                final TaskResult result = (TaskResult)o;
                return Tasks.forResult((Object)null);
            }
        }
    }
    @Override
    public final boolean a() {
        return rg.h();
    }
    @Override
    public final boolean isValid(final List list) {
        return JsonParsers.c(list);
    }
    @Override
    public final Key parseKey(final RegistrationRequester registrationRequester) throws GeneralSecurityException {
        final int mode = this.mode;
        switch (mode) {
            default: {
                final SecretAccess access = SecretAccess.instance;
                if (!((String)registrationRequester.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    final HmacKeyProto keyProto = HmacKeyProto.parseFrom((ByteString)registrationRequester.value, ExtensionRegistryLite.getEmptyRegistry());
                    // The catch below handles only protobuf and argument errors, so this
                    // GeneralSecurityException reaches the caller with its own message.
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The builder's fields are cleared first and then set from the proto; the
                    // default variant is replaced by the one derived from the output prefix type.
                    final com.google.firebase.messaging.r_2 parametersBuilder = new com.google.firebase.messaging.r_2(2, false);
                    parametersBuilder.c = null;
                    parametersBuilder.d = null;
                    parametersBuilder.e = null;
                    parametersBuilder.f_2 = Variant.HMAC_DEFAULT;
                    // Key size is the length in bytes of the stored key value, e.g. 32 for a
                    // 32-byte key.
                    parametersBuilder.c = keyProto.getKeyValue().size();
                    parametersBuilder.d = keyProto.getParams().getTagSize();
                    parametersBuilder.e = HmacConversions.toHashType(keyProto.getParams().getHash());
                    parametersBuilder.f_2 = HmacConversions.toVariant((OutputPrefixType)registrationRequester.outputPrefixType);
                    final HmacParams parameters = parametersBuilder.r();
                    final KeyBuilder keyBuilder = new KeyBuilder(3, false);
                    keyBuilder.data = null;
                    keyBuilder.extra = null;
                    keyBuilder.params = parameters;
                    keyBuilder.data = VersionRegistrar.copySecret(keyProto.getKeyValue().i(), access);
                    keyBuilder.extra = (Integer)registrationRequester.idRequirement;
                    return keyBuilder.buildHmacKey();
                }
                catch (final InvalidProtocolBufferException | IllegalArgumentException ex) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
            }
            case 14: {
                final SecretAccess access = SecretAccess.instance;
                if (!((String)registrationRequester.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    final AesCmacKeyProto keyProto = AesCmacKeyProto.parseFrom((ByteString)registrationRequester.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    final KeyBuilder parametersBuilder = new KeyBuilder(2, false);
                    parametersBuilder.params = null;
                    parametersBuilder.data = null;
                    parametersBuilder.extra = Variant.AES_CMAC_DEFAULT;
                    parametersBuilder.setKeySize(keyProto.getKeyValue().size());
                    final int tagSize = keyProto.getParams().getTagSize();
                    // Tag sizes 10 to 16 inclusive pass: 12 is accepted, while 8 or 17 skip to the
                    // exception below.
                    if (tagSize >= 10 && 16 >= tagSize) {
                        parametersBuilder.data = tagSize;
                        parametersBuilder.extra = AesCmacVariants.fromPrefix((OutputPrefixType)registrationRequester.outputPrefixType);
                        final AesCmacParams parameters = parametersBuilder.buildParameters();
                        final KeyBuilder keyBuilder = new KeyBuilder(1, false);
                        keyBuilder.data = null;
                        keyBuilder.extra = null;
                        keyBuilder.params = parameters;
                        keyBuilder.data = VersionRegistrar.copySecret(keyProto.getKeyValue().i(), access);
                        keyBuilder.extra = (Integer)registrationRequester.idRequirement;
                        return keyBuilder.buildAesCmacKey();
                    }
                    // This exception is neither of the caught types, so it propagates with the
                    // rejected tag size in its message.
                    throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
                }
                catch (final InvalidProtocolBufferException | IllegalArgumentException ex2) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            }
        }
    }
}
