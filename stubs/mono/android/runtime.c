/* Stands in for the Mono for Android runtime's native part: the n_ natives' trampolines. */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

static jobject go (JNIEnv *e, jobject self, const char *types, ...)
{
	int n = strlen (types);
	jclass rt = (*e)->FindClass (e, "mono/android/Runtime");
	jobjectArray args = (*e)->NewObjectArray (e, n, (*e)->FindClass (e, "java/lang/Object"), NULL);
	jintArray ints = (*e)->NewIntArray (e, n);
	jint x [4];
	va_list v;
	va_start (v, types);
	for (int i = 0; i < n; i++)
		if (types [i] == 'L')
			(*e)->SetObjectArrayElement (e, args, i, va_arg (v, jobject));
		else
			x [i] = va_arg (v, jint);
	va_end (v);
	(*e)->SetIntArrayRegion (e, ints, 0, n, x);
	return (*e)->CallStaticObjectMethod (e, rt, (*e)->GetStaticMethodID (e, rt, "invoke", "(Ljava/lang/Object;[Ljava/lang/Object;[I)Ljava/lang/Object;"), self, args, ints);
}

// Also for ()V, whose caller ignores the value.
static jobject v (JNIEnv *e, jobject s) { return go (e, s, ""); }
static void vL (JNIEnv *e, jobject s, jobject a) { go (e, s, "L", a); }
static void vLL (JNIEnv *e, jobject s, jobject a, jobject b) { go (e, s, "LL", a, b); }
static void vLLZ (JNIEnv *e, jobject s, jobject a, jobject b, jboolean c) { go (e, s, "LLZ", a, b, c); }
static void vLIIL (JNIEnv *e, jobject s, jobject a, jint b, jint c, jobject d) { go (e, s, "LIIL", a, b, c, d); }
static void vI (JNIEnv *e, jobject s, jint a) { go (e, s, "I", a); }
static void vIIL (JNIEnv *e, jobject s, jint a, jint b, jobject c) { go (e, s, "IIL", a, b, c); }

static const struct { const char *shape; void *fn; } trampolines [] = {
	{ "()V", v }, { "()L", v }, { "(L)V", vL }, { "(LL)V", vLL }, { "(LLZ)V", vLLZ },
	{ "(LIIL)V", vLIIL }, { "(I)V", vI }, { "(IIL)V", vIIL },
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *e, jclass rt, jclass wrapper, jstring name, jstring signature, jstring shape)
{
	const char *s = (*e)->GetStringUTFChars (e, shape, NULL);
	for (int i = 0; i < 8; i++)
		if (!strcmp (s, trampolines [i].shape)) {
			JNINativeMethod m = { (char *) (*e)->GetStringUTFChars (e, name, NULL), (char *) (*e)->GetStringUTFChars (e, signature, NULL), trampolines [i].fn };
			(*e)->RegisterNatives (e, wrapper, &m, 1);
		}
}
