/*
 * RkANENative: the native side of com.valtaren.keystore.RkKeyChain.
 * It keeps the encode key and the app's paths, encodes text with a key, swaps red and blue of
 * pixels, and reads the assets/ entries of the app's apk (a zip file, stored or deflated).
 */
#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <zlib.h>

#define ASSETS_PREFIX "assets/"

static jchar *encodeKey = NULL;
static jsize encodeKeyLength = 0;
static char *apkPath = NULL;

static void throwNew(JNIEnv *env, const char *className, const char *message)
{
    jclass cls = (*env)->FindClass(env, className);
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, message);
    }
}

/* ---- text with a key: each UTF-16 unit XOR the key's unit at that place, as 4 hex digits ---- */

static void xorWithKey(JNIEnv *env, jstring key, jchar *text, jsize length)
{
    jsize keyLength = (*env)->GetStringLength(env, key);
    const jchar *keyChars = (*env)->GetStringChars(env, key, NULL);
    jsize i;
    for (i = 0; keyLength > 0 && i < length; i++) {
        text[i] ^= keyChars[i % keyLength];
    }
    (*env)->ReleaseStringChars(env, key, keyChars);
}

JNIEXPORT jstring JNICALL Java_com_valtaren_keystore_RkKeyChain_encode(JNIEnv *env, jobject thiz, jstring key, jstring clearText)
{
    if (key == NULL || clearText == NULL) {
        throwNew(env, "java/lang/NullPointerException", "key and text are required");
        return NULL;
    }
    jsize length = (*env)->GetStringLength(env, clearText);
    jchar *chars = malloc((length + 1) * sizeof(jchar));
    (*env)->GetStringRegion(env, clearText, 0, length, chars);
    xorWithKey(env, key, chars, length);
    char *hex = malloc(length * 4 + 1);
    jsize i;
    for (i = 0; i < length; i++) {
        sprintf(hex + i * 4, "%04x", chars[i]);
    }
    hex[length * 4] = '\0';
    jstring result = (*env)->NewStringUTF(env, hex);
    free(chars);
    free(hex);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_valtaren_keystore_RkKeyChain_decode(JNIEnv *env, jobject thiz, jstring key, jstring cipherText)
{
    if (key == NULL || cipherText == NULL) {
        throwNew(env, "java/lang/NullPointerException", "key and text are required");
        return NULL;
    }
    const char *hex = (*env)->GetStringUTFChars(env, cipherText, NULL);
    size_t hexLength = strlen(hex);
    jsize length = (jsize) (hexLength / 4);
    jchar *mixed = malloc((length + 1) * sizeof(jchar));
    /* only what encode writes: 4 hex digits a unit */
    int valid = hexLength % 4 == 0 && strspn(hex, "0123456789abcdef") == hexLength;
    jsize i;
    for (i = 0; valid && i < length; i++) {
        char digits[5];
        memcpy(digits, hex + i * 4, 4);
        digits[4] = '\0';
        mixed[i] = (jchar) strtoul(digits, NULL, 16);
    }
    (*env)->ReleaseStringUTFChars(env, cipherText, hex);
    jstring result = NULL;
    if (valid) {
        xorWithKey(env, key, mixed, length);
        result = (*env)->NewString(env, mixed, length);
    } else {
        throwNew(env, "java/lang/IllegalArgumentException", "not an encoded text");
    }
    free(mixed);
    return result;
}

JNIEXPORT void JNICALL Java_com_valtaren_keystore_RkKeyChain_setEncodeKey(JNIEnv *env, jobject thiz, jstring key)
{
    free(encodeKey);
    encodeKey = NULL;
    encodeKeyLength = 0;
    if (key != NULL) {
        encodeKeyLength = (*env)->GetStringLength(env, key);
        encodeKey = malloc((encodeKeyLength + 1) * sizeof(jchar));
        (*env)->GetStringRegion(env, key, 0, encodeKeyLength, encodeKey);
    }
}

JNIEXPORT jstring JNICALL Java_com_valtaren_keystore_RkKeyChain_getEncodeKey(JNIEnv *env, jobject thiz)
{
    return encodeKey == NULL ? NULL : (*env)->NewString(env, encodeKey, encodeKeyLength);
}

/* ---- pixels ---- */

/* red and blue are bits 0-7 and 16-23 of a pixel read as a native-order int, whatever the byte layout */
static void swapRedBlue(jint *colors, jsize length)
{
    jsize i;
    for (i = 0; i < length; i++) {
        jint c = colors[i];
        colors[i] = (c & 0xff00ff00) | ((c >> 16) & 0xff) | ((c & 0xff) << 16);
    }
}

JNIEXPORT void JNICALL Java_com_valtaren_keystore_RkKeyChain_convertBGR2RGB(JNIEnv *env, jobject thiz, jobject bitmap)
{
    if (bitmap == NULL) {
        throwNew(env, "java/lang/NullPointerException", "no bitmap");
        return;
    }
    /* the bitmap may be immutable, so its pixels go through a buffer and back */
    jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
    jint byteCount = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "getByteCount", "()I"));
    jclass bufferClass = (*env)->FindClass(env, "java/nio/IntBuffer");
    jobject buffer = (*env)->CallStaticObjectMethod(env, bufferClass,
            (*env)->GetStaticMethodID(env, bufferClass, "allocate", "(I)Ljava/nio/IntBuffer;"), byteCount / 4);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "copyPixelsToBuffer", "(Ljava/nio/Buffer;)V"), buffer);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    jintArray array = (*env)->CallObjectMethod(env, buffer, (*env)->GetMethodID(env, bufferClass, "array", "()[I"));
    jint *colors = (*env)->GetIntArrayElements(env, array, NULL);
    swapRedBlue(colors, byteCount / 4);
    (*env)->ReleaseIntArrayElements(env, array, colors, 0);
    (*env)->CallObjectMethod(env, buffer, (*env)->GetMethodID(env, bufferClass, "rewind", "()Ljava/nio/IntBuffer;"));
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "copyPixelsFromBuffer", "(Ljava/nio/Buffer;)V"), buffer);
}

JNIEXPORT void JNICALL Java_com_valtaren_keystore_RkKeyChain_swapBGR2RGB(JNIEnv *env, jobject thiz, jintArray pixels)
{
    jsize length = (*env)->GetArrayLength(env, pixels);
    jint *colors = (*env)->GetIntArrayElements(env, pixels, NULL);
    swapRedBlue(colors, length);
    (*env)->ReleaseIntArrayElements(env, pixels, colors, 0);
}

/* ---- paths ---- */

JNIEXPORT void JNICALL Java_com_valtaren_keystore_RkKeyChain_nativeSetPaths(JNIEnv *env, jobject thiz, jstring apkFilePath)
{
    const char *path = (*env)->GetStringUTFChars(env, apkFilePath, NULL);
    free(apkPath);
    apkPath = strdup(path);
    (*env)->ReleaseStringUTFChars(env, apkFilePath, path);
}

/* "/data/data/<package>/" for HelloANENativeActivity.packageName, or NULL before it is set */
static char *writeablePath(JNIEnv *env)
{
    jclass activityClass = (*env)->FindClass(env, "com/adobe/example/android/helloANE/HelloANENativeActivity");
    if (activityClass == NULL) {
        return NULL;
    }
    jstring name = (*env)->GetStaticObjectField(env, activityClass,
            (*env)->GetStaticFieldID(env, activityClass, "packageName", "Ljava/lang/String;"));
    if (name == NULL) {
        return NULL;
    }
    const char *packageName = (*env)->GetStringUTFChars(env, name, NULL);
    char *path = malloc(strlen(packageName) + sizeof("/data/data//"));
    sprintf(path, "/data/data/%s/", packageName);
    (*env)->ReleaseStringUTFChars(env, name, packageName);
    return path;
}

JNIEXPORT jstring JNICALL Java_com_valtaren_keystore_RkKeyChain_getWriteablePath(JNIEnv *env, jobject thiz)
{
    char *path = writeablePath(env);
    jstring result = path == NULL ? NULL : (*env)->NewStringUTF(env, path);
    free(path);
    return result;
}

/* ---- the apk's assets ---- */

static unsigned int read16(const unsigned char *p)
{
    return p[0] | (p[1] << 8);
}

static unsigned int read32(const unsigned char *p)
{
    return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned int) p[3] << 24);
}

typedef struct {
    unsigned char *data;
    size_t size;
} Apk;

static int loadApk(Apk *apk)
{
    apk->data = NULL;
    FILE *file = apkPath == NULL ? NULL : fopen(apkPath, "rb");
    if (file == NULL) {
        return 0;
    }
    fseek(file, 0, SEEK_END);
    apk->size = (size_t) ftell(file);
    fseek(file, 0, SEEK_SET);
    apk->data = malloc(apk->size);
    if (fread(apk->data, 1, apk->size, file) != apk->size) {
        free(apk->data);
        apk->data = NULL;
    }
    fclose(file);
    return apk->data != NULL;
}

/* the first central directory entry, or NULL; *count gets the number of entries */
static const unsigned char *centralDirectory(const Apk *apk, unsigned int *count)
{
    size_t i;
    if (apk->size < 22) {
        return NULL;
    }
    for (i = apk->size - 22; ; i--) {
        const unsigned char *p = apk->data + i;
        if (read32(p) == 0x06054b50) {
            *count = read16(p + 10);
            return read32(p + 16) < apk->size ? apk->data + read32(p + 16) : NULL;
        }
        if (i == 0 || apk->size - i > 22 + 0xffff) {
            return NULL;
        }
    }
}

/* inflates or copies an entry's data; the caller frees it */
static unsigned char *entryData(const Apk *apk, const unsigned char *entry)
{
    unsigned int method = read16(entry + 10);
    unsigned int compressedSize = read32(entry + 20);
    unsigned int size = read32(entry + 24);
    const unsigned char *local = apk->data + read32(entry + 42);
    const unsigned char *data = local + 30 + read16(local + 26) + read16(local + 28);
    unsigned char *out = malloc(size + 1);
    if (method == 0) {
        memcpy(out, data, size);
        return out;
    }
    z_stream stream;
    memset(&stream, 0, sizeof(stream));
    stream.next_in = (Bytef *) data;
    stream.avail_in = compressedSize;
    stream.next_out = out;
    stream.avail_out = size;
    int ok = method == 8 && inflateInit2(&stream, -MAX_WBITS) == Z_OK;
    if (ok) {
        ok = inflate(&stream, Z_FINISH) == Z_STREAM_END;
        inflateEnd(&stream);
    }
    if (!ok) {
        free(out);
        return NULL;
    }
    return out;
}

static int makeParents(char *path)
{
    char *slash;
    for (slash = strchr(path + 1, '/'); slash != NULL; slash = strchr(slash + 1, '/')) {
        *slash = '\0';
        int made = mkdir(path, 0755) == 0 || errno == EEXIST;
        *slash = '/';
        if (!made) {
            return 0;
        }
    }
    return 1;
}

JNIEXPORT void JNICALL Java_com_valtaren_keystore_RkKeyChain_copyResourceToWriteablePath(JNIEnv *env, jobject thiz)
{
    Apk apk;
    unsigned int count = 0, i;
    char *root = writeablePath(env);
    if (root == NULL || !loadApk(&apk)) {
        free(root);
        throwNew(env, "java/lang/IllegalStateException", "setPackageName must come first");
        return;
    }
    const unsigned char *entry = centralDirectory(&apk, &count);
    for (i = 0; entry != NULL && i < count && read32(entry) == 0x02014b50; i++) {
        unsigned int nameLength = read16(entry + 28);
        const char *name = (const char *) entry + 46;
        size_t prefix = strlen(ASSETS_PREFIX);
        if (nameLength > prefix && strncmp(name, ASSETS_PREFIX, prefix) == 0 && name[nameLength - 1] != '/') {
            char *target = malloc(strlen(root) + nameLength + 1);
            sprintf(target, "%s%.*s", root, (int) (nameLength - prefix), name + prefix);
            unsigned char *data = entryData(&apk, entry);
            FILE *file = data != NULL && makeParents(target) ? fopen(target, "wb") : NULL;
            if (file != NULL) {
                fwrite(data, 1, read32(entry + 24), file);
                fclose(file);
            }
            free(data);
            free(target);
        }
        entry += 46 + nameLength + read16(entry + 30) + read16(entry + 32);
    }
    free(apk.data);
    free(root);
}

JNIEXPORT jint JNICALL Java_com_valtaren_keystore_RkKeyChain_getAssetsFileSize(JNIEnv *env, jobject thiz, jstring filename)
{
    Apk apk;
    unsigned int count = 0, i;
    jint size = -1;
    if (!loadApk(&apk)) {
        return -1;
    }
    const char *file = (*env)->GetStringUTFChars(env, filename, NULL);
    char *wanted = malloc(strlen(ASSETS_PREFIX) + strlen(file) + 1);
    sprintf(wanted, "%s%s", ASSETS_PREFIX, file);
    (*env)->ReleaseStringUTFChars(env, filename, file);
    const unsigned char *entry = centralDirectory(&apk, &count);
    for (i = 0; entry != NULL && i < count && read32(entry) == 0x02014b50; i++) {
        unsigned int nameLength = read16(entry + 28);
        if (nameLength == strlen(wanted) && memcmp(entry + 46, wanted, nameLength) == 0) {
            size = (jint) read32(entry + 24);
            break;
        }
        entry += 46 + nameLength + read16(entry + 30) + read16(entry + 32);
    }
    free(wanted);
    free(apk.data);
    return size;
}
