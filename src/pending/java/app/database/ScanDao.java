/*
 * Combines several roles on one set of seven untyped fields, each role casting the fields to what
 * it needs. The roles are: blocking Room access to the scan tables; a keyset stored hex-encoded in
 * SharedPreferences and optionally encrypted with an Android Keystore master key; a reader for a
 * remote-config update stream that schedules fetch retries and notifies listeners; a
 * DependencyContainer that hands out only declared dependencies; and a builder for an installation
 * entry. An instance works only in the role its fields were prepared for, since database, for
 * example, holds a ScanDatabase_Impl, a Context, a LinkedHashSet of listeners, a Set of keys or a
 * String depending on the role, and a wrong cast throws ClassCastException. For keysets the order
 * is setKeysetStore, optionally setMasterKeyUri, then readKeyset. The stream path runs
 * readUpdateStream, parseConfigStream, scheduleRetry and notifyListeners.
 */
package app.database;

import app.actions.CommonUtils;
import app.actions.ScanTaskDispatcher;

import keysetproto.EncryptedKeysetMessage;
import keysetproto.KeysetEntry;
import keysetproto.KeysetInfoMessage;
import keysetproto.KeysetMessage;
import keysetproto.KeysetMessageBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import dependencies.QualifiedKey;
import dependencies.RestrictedEventPublisher;

import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase_Impl;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.s_2;
import com.google.firebase.components.DependencyException;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import keysethandles.KeysetContainer;

public final class ScanDao implements dependencies.DependencyContainer {
    public Object database;
    public Object keysetName;
    public Object prefsName;
    public Object primaryKeyset;
    public Object masterKeyUri;
    public Object masterKey;
    public Object keysetHandle;

    /**
     * Returns the stored keyset bytes, or null when the preferences hold no entry under the keyset
     * name. A null str2 selects the default preferences; any other value opens that named file
     * with mode 0, private to the app. A value that is not a String, or whose decoding throws
     * IllegalArgumentException, is reported as CharConversionException, an IOException.
     */
    public static byte[] readKeysetBytes(Context context, String str, String str2) throws CharConversionException {
        if (str == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = str2 == null ? PreferenceManager.getDefaultSharedPreferences(applicationContext) : applicationContext.getSharedPreferences(str2, 0);
        try {
            String string = sharedPreferences.getString(str, null);
            if (string == null) {
                return null;
            }
            return v3.PermissionHelper.decodeHex(string);
        } catch (ClassCastException | IllegalArgumentException unused) {
            throw new CharConversionException(CommonUtils.concatThree("can't read keyset; the pref value ", str, " is not a valid hex string"));
        }
    }

    /**
     * Parses plaintext keyset bytes, closing the stream even when parsing throws. It then wraps
     * the parsed keyset and returns a KeysetSupport built from its builder in mode 3, the mode the
     * other keyset paths also return.
     */
    public static keysets.KeysetSupport parseKeyset(byte[] bytes) throws IOException, GeneralSecurityException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        KeysetMessage keyset;
        try {
            keyset = KeysetMessage.parseFromStream(byteArrayInputStream, com.google.crypto.tink.shaded.protobuf.n.a());
        } finally {
            byteArrayInputStream.close();
        }

        KeysetContainer wrapped = KeysetContainer.fromKeyset(keyset);
        return new keysets.KeysetSupport((KeysetMessageBuilder) ((KeysetMessage) wrapped.keyset).toBuilder(), 3);
    }

    /**
     * Room role: every DAO method casts database back to ScanDatabase_Impl, so it must keep the
     * object passed here.
     */
    public ScanDao(ScanDatabase_Impl scanDatabase_Impl) {
        super();
        this.database = scanDatabase_Impl;
        this.keysetName = new EntityInsertAdapters(0);
        new EntityInsertAdapters(1);
        this.prefsName = new EntityInsertAdapters(2);
        this.masterKeyUri = new EntityInsertAdapters(3);
        new EntityInsertAdapters(4);
        new EntityInsertAdapters(5);
        this.masterKey = new EntityUpdateAdapters(0);
        this.primaryKeyset = new EntityUpdateAdapters(1);
        this.keysetHandle = new EntityUpdateAdapters(2);

    }

    public long insertScanData(ScanDataEntity scanDataEntity) {
        ScanInsert scanInsert = new ScanInsert(this, scanDataEntity, 0);
        return (Long) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    /**
     * Stream role: keysetName holds the open HttpURLConnection. An IOException while reading is
     * logged and swallowed, and the connection is disconnected in every case, including when
     * parsing throws something else.
     */
    public void readUpdateStream() {
        HttpURLConnection connection = (HttpURLConnection) this.keysetName;
        if (connection == null) {
            return;
        }
        try {
            InputStream inputStream = connection.getInputStream();
            parseConfigStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.d("FirebaseRemoteConfig", "Stream was cancelled due to an exception. Retrying the connection...", e);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reports an error to every registered listener in insertion order. It holds this instance's
     * lock, the same one parseConfigStream takes to check whether any listeners remain.
     */
    public synchronized void notifyListeners() {
        Iterator it = ((LinkedHashSet) this.database).iterator();
        while (it.hasNext()) {
            ((configupdates.ConfigUpdateListener) it.next()).onError();
        }
    }

    /**
     * Tries the bytes as an encrypted keyset first and falls back to plaintext, storing the
     * Keystore AEAD for masterKeyUri in masterKey before use. If the AEAD is unavailable or
     * decryption fails, the bytes are parsed as plaintext. If that parse throws IOException, the
     * earlier Keystore or decryption error is rethrown instead.
     */
    public keysets.KeysetSupport decryptKeyset(byte[] keysetBytes) throws IOException, GeneralSecurityException {
        try {
            this.masterKey = new keystore.KeystoreClient().getAead((String) this.masterKeyUri);
        } catch (GeneralSecurityException | ProviderException e) {
            try {
                keysets.KeysetSupport parseKeyset = parseKeyset(keysetBytes);
                Log.w("a", "cannot use Android Keystore, it'll be disabled", e);
                return parseKeyset;
            } catch (IOException unused) {
                throw e;
            }
        }

        try {
            keysets.KeysetSupport reader = new keysets.KeysetSupport(new ByteArrayInputStream(keysetBytes), 1);
            KeysetContainer handle = KeysetContainer.readEncrypted(reader, (keystore.KeyEncryption) this.masterKey);
            return new keysets.KeysetSupport((KeysetMessageBuilder) ((KeysetMessage) handle.keyset).toBuilder(), 3);
        } catch (IOException | GeneralSecurityException e) {
            try {
                keysets.KeysetSupport parseKeyset2 = parseKeyset(keysetBytes);
                return parseKeyset2;
            } catch (IOException unused2) {
                throw e;
            }
        }
    }

    /**
     * Returns the Keystore AEAD for masterKeyUri, creating the key if absent, or null when the
     * Keystore is unusable. If the key was just generated but getAead fails, it logs a warning and
     * returns null. If the key already existed but getAead fails, it throws KeyStoreException. A
     * null result leaves masterKey null in readKeyset, so readOrCreateKeyset then writes the
     * keyset unencrypted.
     */
    public keystore.KeyEncryption createMasterKey() throws KeyStoreException {
        keystore.KeystoreClient keystoreClient = new keystore.KeystoreClient();
        boolean generated;
        try {
            generated = keystore.KeystoreClient.generateKeyIfMissing((String) this.masterKeyUri);
        } catch (GeneralSecurityException | ProviderException e) {
            Log.w("a", "cannot use Android Keystore, it'll be disabled", e);
            return null;
        }
        try {
            return keystoreClient.getAead((String) this.masterKeyUri);
        } catch (GeneralSecurityException | ProviderException e) {
            if (!generated) {
                throw new KeyStoreException(CommonUtils.concatThree("the master key ", (String) this.masterKeyUri, " exists but is unusable"), e);
            }
            Log.w("a", "cannot use Android Keystore, it'll be disabled", e);
            return null;
        }
    }

    public int countMatchingGenerate(GenerateData generateData) {
        GenerateInsert scanInsert = new GenerateInsert(this, generateData, 1);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    public void updateScanData(ScanDataEntity scanDataEntity) {
        ScanInsert scanInsert = new ScanInsert(this, scanDataEntity, 1);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    public void setMasterKeyUri(String str) {
        if (str.startsWith("android-keystore://")) {
            this.masterKeyUri = str;
        } else {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
    }

    /**
     * Keyset role: database becomes the Context, keysetName the preference key and prefsName the
     * preferences file, where null means the default file. The context is checked before the name,
     * and nothing is stored unless both checks pass.
     */
    public void setKeysetStore(Context context, String str, String str2) {
        if (context == null) {
            throw new IllegalArgumentException("need an Android context");
        }
        if (str != null) {
            this.database = context;
            this.keysetName = str;
            this.prefsName = str2;
            return;
        }
        throw new IllegalArgumentException("need a keyset name");
    }

    /**
     * Dependency role: database, keysetName, prefsName, masterKeyUri and masterKey each hold the
     * Set of QualifiedKeys declared for one kind of request, and keysetHandle holds the container
     * that serves them. Each request is checked against its own set and then delegated; a key
     * missing from the set throws DependencyException. Here a request for EventPublisher is
     * wrapped in a RestrictedEventPublisher limited by the set in primaryKeyset.
     */
    @Override
    public Object get(Class cls) {
        QualifiedKey key = QualifiedKey.of(cls);
        if (!((Set) this.database).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency " + cls + ".");
        }
        Object instance = ((dependencies.DependencyContainer) this.keysetHandle).get(cls);
        if (!cls.equals(events.EventPublisher.class)) {
            return instance;
        }
        events.EventPublisher publisher = (events.EventPublisher) instance;
        Set set = (Set) this.primaryKeyset;
        return new RestrictedEventPublisher(set, publisher);
    }

    /**
     * Provider requests are checked against keysetName; getProvider converts a Class to a
     * QualifiedKey and comes here.
     */
    @Override
    public providers.DependencyProvider getQualifiedProvider(QualifiedKey key) {
        if (!((Set) this.keysetName).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Provider<" + key + ">.");
        }
        return ((dependencies.DependencyContainer) this.keysetHandle).getQualifiedProvider(key);
    }

    @Override
    public providers.DependencyProvider getProvider(Class cls) {
        return getQualifiedProvider(QualifiedKey.of(cls));
    }

    /**
     * Set-provider requests are checked against masterKey.
     */
    @Override
    public providers.DependencyProvider setOfProvider(QualifiedKey key) {
        if (!((Set) this.masterKey).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Provider<Set<" + key + ">>.");
        }
        return ((dependencies.DependencyContainer) this.keysetHandle).setOfProvider(key);
    }

    /**
     * Set requests are checked against masterKeyUri.
     */
    @Override
    public Set setOf(QualifiedKey key) {
        if (!((Set) this.masterKeyUri).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Set<" + key + ">.");
        }
        return ((dependencies.DependencyContainer) this.keysetHandle).setOf(key);
    }

    /**
     * Deferred requests are checked against prefsName; getDeferred converts its Class and comes
     * here.
     */
    @Override
    public providers.DeferredDependency getQualifiedDeferred(QualifiedKey key) {
        if (!((Set) this.prefsName).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Deferred<" + key + ">.");
        }
        return ((dependencies.DependencyContainer) this.keysetHandle).getQualifiedDeferred(key);
    }

    /**
     * Checked against the same set as get(Class), but the delegate's result is returned without
     * the EventPublisher wrapping.
     */
    @Override
    public Object getQualified(QualifiedKey key) {
        if (!((Set) this.database).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency " + key + ".");
        }
        return ((dependencies.DependencyContainer) this.keysetHandle).getQualified(key);
    }

    @Override
    public providers.DeferredDependency getDeferred(Class cls) {
        return getQualifiedDeferred(QualifiedKey.of(cls));
    }

    /**
     * Every field starts null, so a role's fields must be assigned before its methods are called.
     */
    public ScanDao() {
        super();
        this.database = null;
        this.keysetName = null;
        this.prefsName = null;
        this.masterKeyUri = null;
        this.masterKey = null;
        this.primaryKeyset = null;
    }

    /**
     * Assigns nothing, so every field keeps Java's default of null.
     */
    public ScanDao(int variant) {
    }

    /**
     * With remainingAttempts at 0, listeners get onError and nothing is scheduled. Otherwise a
     * RetryFetchTask carrying the attempts left and the target version runs on the executor in
     * primaryKeyset after a random delay of 0, 1, 2 or 3 seconds from nextInt(4). In this role
     * keysetHandle holds the Random.
     */
    public void scheduleRetry(int remainingAttempts, long targetVersion) {
        if (remainingAttempts == 0) {
            new FirebaseRemoteConfigServerException("Unable to fetch the latest version of the template.");
            notifyListeners();
            return;
        }
        int nextInt = ((Random) this.keysetHandle).nextInt(4);
        configupdates.RetryFetchTask retryTask = new configupdates.RetryFetchTask(this, remainingAttempts, targetVersion);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ((ScheduledExecutorService) this.primaryKeyset).schedule(retryTask, (long) nextInt, timeUnit);
    }

    /**
     * Loads the keyset into keysetHandle and wraps this instance in the result. With nothing
     * stored, a master key is made when masterKeyUri is set, and a new keyset is created and
     * saved. Stored bytes are decrypted, with plaintext fallback, when masterKeyUri is set, and
     * are otherwise parsed as plaintext. setKeysetStore must run first, since the context, name
     * and preferences file come from its fields.
     */
    public synchronized keystore.KeysetLoadResult readKeyset() throws IOException, GeneralSecurityException {
        Object keysetBytes;
        if (((String) this.keysetName) == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }

        keystore.KeysetLoadResult result;
        // KeysetLoadResult.lock is reached through the class, so it serializes keyset loads across
        // every instance, while the method's own synchronized covers only this one.
        synchronized (keystore.KeysetLoadResult.lock) {
            keysetBytes = readKeysetBytes((Context) this.database,
                    (String) this.keysetName, (String) this.prefsName);
            if (keysetBytes == null) {
                if (this.masterKeyUri != null) {
                    this.masterKey = this.createMasterKey();
                }

                this.keysetHandle = this.readOrCreateKeyset();
            } else if (this.masterKeyUri != null) {
                this.keysetHandle = this.decryptKeyset((byte[]) keysetBytes);
            } else {
                this.keysetHandle = parseKeyset((byte[]) keysetBytes);
            }

            result = new keystore.KeysetLoadResult(this);
        }
        return result;
    }

    /**
     * Installation role: only three properties are required, and each missing one adds its name to
     * the message. With keysetName and masterKey null, the message reads Missing required
     * properties: registrationStatus expiresInSecs. The other four fields may be null.
     */
    public installations.InstallationEntry buildResult() {
        String names = "";
        if ((PersistedInstallation.RegistrationStatus) this.keysetName == null) {
            names = " registrationStatus";
        }
        if (((Long) this.masterKey) == null) {
            names = names.concat(" expiresInSecs");
        }
        if (((Long) this.primaryKeyset) == null) {
            names = androidx.activity.compose.b_2.D(names, " tokenCreationEpochInSecs");
        }
        if (!names.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(names));
        } else {
            return new installations.InstallationEntry((String) this.database, (PersistedInstallation.RegistrationStatus) this.keysetName, (String) this.prefsName, (String) this.masterKeyUri, (Long) this.masterKey, (Long) this.primaryKeyset, (String) this.keysetHandle);
        }
    }

    /**
     * ScanTaskDispatcher picks the statement by its single argument: 8 here, 10 in
     * deleteAllGenerates, and 4 and 3 for the two LiveData lists.
     */
    public void deleteAllScans() {
        ScanTaskDispatcher scanTaskDispatcher = new ScanTaskDispatcher(8);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanTaskDispatcher);
    }

    public void deleteAllGenerates() {
        ScanTaskDispatcher scanTaskDispatcher = new ScanTaskDispatcher(10);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanTaskDispatcher);
    }


    /**
     * DatabaseTask takes the id first and the mode second. Mode 0 runs here and mode 2 in
     * countScanById, both inside a write transaction.
     */
    public void deleteScanById(int id) {
        DatabaseTask databaseTask = new DatabaseTask(id, 0);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, databaseTask);
    }

    public int countScanById(int id) {
        DatabaseTask databaseTask = new DatabaseTask(id, 2);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, databaseTask);
    }

    /**
     * One placeholder per uid, so two uids give DELETE FROM scan_data where uid in (?,?), and
     * SqlBindStatement gets the list to bind.
     */
    public void deleteScansByUids(ArrayList arrayList) {
        StringBuilder newStringBuilder = androidx.camera.core.impl.utils.a_2.w("DELETE FROM scan_data where uid in (");
        StringUtil.appendPlaceholders(newStringBuilder, arrayList.size());
        newStringBuilder.append(")");
        String string = newStringBuilder.toString();
        SqlBindStatement sqlBindStatement = new SqlBindStatement(0, string, arrayList);
        DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, sqlBindStatement);
    }

    /**
     * ScanQuery modes 1 to 5 select the statements of the read methods in this class. Reads pass
     * isReadOnly true and run with no transaction.
     */
    public GenerateData findGenerateByCode(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 4);
        return (GenerateData) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public ScanDataEntity findScanByCode(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 1);
        return (ScanDataEntity) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    /**
     * The tracker reruns the dispatcher each time generate_data is invalidated, so the LiveData
     * refreshes after changes to that table.
     */
    public LiveData observeGenerateData() {
        ScanTaskDispatcher scanTaskDispatcher = new ScanTaskDispatcher(4);
        return ((ScanDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"generate_data"}, false, scanTaskDispatcher);
    }

    public LiveData observeScanData() {
        ScanTaskDispatcher scanTaskDispatcher = new ScanTaskDispatcher(3);
        return ((ScanDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"scan_data"}, false, scanTaskDispatcher);
    }

    public Integer countByType(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 2);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public Integer countByCode(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 3);
        return (Integer) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    public String queryString(String string) {
        ScanQuery scanQuery = new ScanQuery(string, 5);
        return (String) DBUtil.performBlocking((ScanDatabase_Impl) this.database, true, false, scanQuery);
    }

    /**
     * Reads the stream line by line into a buffer, and whenever a line contains a closing brace,
     * tries to parse the buffered text as one JSON message. Messages are handled in arrival order:
     * featureDisabled true reports an error and stops reading, an empty listener set also stops
     * reading, and otherwise a newer template version schedules a fetch. The buffer is cleared
     * after each handled or unparsable message, and the reader and stream are closed when the loop
     * ends.
     */
    public void parseConfigStream(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        String str = "";
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            }
            str = androidx.activity.compose.b_2.D(str, readLine);
            if (readLine.contains("}")) {
                // Cut the outermost JSON object out of the lines collected so far
                int indexOf = str.indexOf(123);
                int lastIndexOf = str.lastIndexOf(125);
                String str2 = "";
                if (0 <= indexOf && indexOf < lastIndexOf) {
                    str2 = str.substring(indexOf, lastIndexOf + 1);
                }
                String str3 = str2;
                // No usable span yet, so the buffer is discarded and reading continues with the
                // next line.
                if (str3.isEmpty()) {
                    str = "";
                } else {
                    try {
                        JSONObject jSONObject = new JSONObject(str3);
                        // Here the single listener held in masterKey is told, not the set in
                        // database.
                        if (jSONObject.has("featureDisabled") && jSONObject.getBoolean("featureDisabled")) {
                            configupdates.ConfigUpdateListener listener = (configupdates.ConfigUpdateListener) this.masterKey;
                            new FirebaseRemoteConfigServerException("The server is temporarily unavailable. Try again in a few minutes.");
                            listener.onError();
                            break;
                        }
                        // The listener set is checked under this instance's lock, the same one
                        // notifyListeners holds.
                        synchronized (this) {
                            if (((LinkedHashSet) this.database).isEmpty()) {
                                break;
                            }
                        }
                        // Compares with last_template_version from the client's preferences, which
                        // is 0 when absent. For example, stored 5 and message 7 calls
                        // scheduleRetry(3, 7), while a message of 5 or lower schedules nothing.
                        if (jSONObject.has("latestTemplateVersionNumber")) {
                            configupdates.ConfigUpdateClient client = (configupdates.ConfigUpdateClient) this.prefsName;
                            long lastVersion = client.metadata.preferences.getLong("last_template_version", 0L);
                            long latestVersion = jSONObject.getLong("latestTemplateVersionNumber");
                            if (latestVersion > lastVersion) {
                                scheduleRetry(3, latestVersion);
                            }
                        }
                        str = "";
                    } catch (JSONException e) {
                        new FirebaseRemoteConfigClientException("Unable to parse config update message.", e.getCause());
                        notifyListeners();
                        Log.e("FirebaseRemoteConfig", "Unable to parse latest config update message.", e);
                        str = "";
                    }
                }
            }
        }
        // Reached after end of stream or a break. If readLine throws, these closes are skipped,
        // and readUpdateStream's finally still disconnects.
        bufferedReader.close();
        inputStream.close();
    }

    public long insertGenerateData(GenerateData generateData) {
        GenerateInsert scanInsert = new GenerateInsert(this, generateData, 0);
        return (Long) DBUtil.performBlocking((ScanDatabase_Impl) this.database, false, true, scanInsert);
    }

    /**
     * Creates a one-key keyset from the template in primaryKeyset, makes that key primary, and
     * saves it under keysetName, encrypted with masterKey when one is set. Throws
     * GeneralSecurityException when no template is set.
     */
    public keysets.KeysetSupport readOrCreateKeyset() throws IOException, GeneralSecurityException {
        keysets.KeyTemplateHolder templateHolder = (keysets.KeyTemplateHolder) this.primaryKeyset;
        if (templateHolder == null) {
            throw new GeneralSecurityException("cannot read or generate keyset");
        } else {
            keysets.KeysetSupport manager = new keysets.KeysetSupport(KeysetMessage.newBuilder(), 3);
            synchronized (manager) {
                manager.addKey(templateHolder.template);
            }
            // The new keyset holds a single key, so the first key info is that key and its id is
            // the one to promote.
            int primaryKeyId = keysets.KeysetInfoUtil.infoOf((KeysetMessage) manager.getKeysetHandle().keyset).firstKeyInfo().getId();
            // Make the newly added key the primary one
            synchronized (manager) {
                int i = 0;
                while (true) {
                    KeysetMessageBuilder builder = (KeysetMessageBuilder) manager.keysetBuilder;
                    // Walks the keys by index until the id matches. Reaching the key count throws
                    // key not found, and a match whose status is not ENABLED throws before the
                    // primary id is set.
                    if (i >= ((KeysetMessage) builder.c).getKeyCount()) {
                        throw new GeneralSecurityException("key not found: " + primaryKeyId);
                    }
                    KeysetMessageBuilder entryBuilder = (KeysetMessageBuilder) manager.keysetBuilder;
                    KeysetEntry key = ((KeysetMessage) entryBuilder.c).getKey(i);
                    if (key.getKeyId() == primaryKeyId) {
                        if (!key.getStatus().equals(KeyStatusType.ENABLED)) {
                            throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + primaryKeyId);
                        }
                        KeysetMessageBuilder primaryBuilder = (KeysetMessageBuilder) manager.keysetBuilder;
                        primaryBuilder.f();
                        KeysetMessage.setPrimaryKeyId((KeysetMessage) primaryBuilder.c, primaryKeyId);
                        break;
                    }
                    else {
                        i++;
                    }
                }
            }

            // The destination mirrors readKeysetBytes: the same name, and the default preferences
            // when prefsName is null, so a later readKeyset finds what is written here.
            Context context = (Context) this.database;
            String str = (String) this.keysetName;
            String str2 = (String) this.prefsName;
            if (str == null) {
                throw new IllegalArgumentException("keysetName cannot be null");
            } else {
                Context applicationContext = context.getApplicationContext();
                SharedPreferences.Editor editor;
                if (str2 == null) {
                    editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
                } else {
                    editor = applicationContext.getSharedPreferences(str2, 0).edit();
                }


                if (this.masterKey != null) {
                    KeysetContainer wrapped = manager.getKeysetHandle();
                    keystore.KeyEncryption masterAead = (keystore.KeyEncryption) this.masterKey;
                    byte[] associatedData = new byte[0];
                    KeysetMessage rawKeyset = (KeysetMessage) wrapped.keyset;
                    // The serialized keyset is encrypted with empty associated data, then
                    // decrypted, parsed back and compared with the original. A master key that
                    // cannot round-trip the keyset therefore fails here rather than leaving an
                    // unreadable entry.
                    byte[] encrypted = masterAead.encrypt(rawKeyset.toByteArray(), associatedData);

                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }

                        if (!KeysetMessage.parseFromBytes(masterAead.decrypt(encrypted, associatedData), com.google.crypto.tink.shaded.protobuf.n.a()).equals(rawKeyset)) {
                            throw new GeneralSecurityException("cannot encrypt keyset");
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("invalid keyset, corrupted key material");
                    }

                    // The stored wrapper holds the ciphertext together with the keyset info taken
                    // from the plaintext keyset.
                    s_2 wrapperBuilder = EncryptedKeysetMessage.newBuilder();
                    ByteString encryptedBytes = ByteString.copyFrom(encrypted, 0, encrypted.length);
                    wrapperBuilder.f();
                    EncryptedKeysetMessage.setEncryptedKeyset((EncryptedKeysetMessage) wrapperBuilder.c, encryptedBytes);
                    KeysetInfoMessage info = keysets.KeysetInfoUtil.infoOf(rawKeyset);
                    wrapperBuilder.f();
                    EncryptedKeysetMessage.setKeysetInfo((EncryptedKeysetMessage) wrapperBuilder.c, info);

                    // commit writes synchronously and returns false on failure, which becomes an
                    // IOException; the stored value is the hex of the serialized wrapper. Without
                    // a master key, the plaintext keyset is stored as hex under the same name,
                    // with the same check.
                    if (!editor.putString(str,
                            v3.PermissionHelper.encodeHex(((EncryptedKeysetMessage) wrapperBuilder.a()).toByteArray())).commit()) {
                        throw new IOException("Failed to write to SharedPreferences");
                    }
                } else if (!editor.putString(str,
                        v3.PermissionHelper.encodeHex(((KeysetMessage) manager.getKeysetHandle().keyset).toByteArray())).commit()) {
                    throw new IOException("Failed to write to SharedPreferences");
                }

                // Returns the manager itself, which readKeyset keeps in keysetHandle.
                return manager;
            }
        }
    }

}
