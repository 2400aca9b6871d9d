/*
 * Static helpers with no shared state: linear scaling of a value in float and in int, building
 * strings with a presized StringBuilder or plain concatenation, reading an IObjectWrapper from a
 * Parcel, and logging. Each method is independent of the others.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewLabel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbba;

public class TextHelper {

  /**
   * Multiplies the offset from oldMin by the third argument and adds newMin; for example value 5,
   * oldMin 2, oldRange 3, newMin 1 gives 3 * 3 + 1 = 10.
   */
  public static float scaleFloat(float value, float oldMin, float oldRange, float newMin) {
    return (oldRange * (value - oldMin)) + newMin;
  }

  /**
   * Integer division truncates toward zero, so value 5, newRange 3, oldRange 2, newMin 1 gives 15
   * / 2 = 7, plus 1 = 8; oldRange 0 throws ArithmeticException, and value * newRange wraps if it
   * leaves int range before the division.
   */
  public static int scaleInt(int value, int newRange, int oldRange, int newMin) {
    return (value * newRange) / oldRange + newMin;
  }

  /**
   * Hands the message and throwable to zzbba.zzc and returns a bare RemoteException carrying
   * neither, for the caller to throw.
   */
  public static RemoteException logRemoteError(String message, Throwable throwable) {
    zzbba.zzc(message, throwable);
    return new RemoteException();
  }

  /**
   * The binder is read before the parcel is recycled; after this call the caller must not touch
   * the parcel.
   */
  public static IObjectWrapper readObjectWrapper(Parcel parcel) {
    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }

  /**
   * A negative capacity throws NegativeArraySizeException; the capacity only presizes the buffer
   * and never limits the result.
   */
  public static String joinStringInt(int capacity, String a, int b) {
    return new StringBuilder(capacity).append(a).append(b).toString();
  }

  public static String joinMixedFive(int capacity, String a, int b, String c, int d) {
    return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
  }

  public static String joinTwoStrings(int capacity, String a, String b) {
    return new StringBuilder(capacity).append(a).append(b).toString();
  }

  public static String joinThreeStrings(int capacity, String a, String b, String c) {
    return new StringBuilder(capacity).append(a).append(b).append(c).toString();
  }

  public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
    builder.append(RecyclerViewLabel.exceptionLabel(recyclerView));
    return builder.toString();
  }

  public static String concatStringInt(String s, int i) {
    return s + i;
  }

  public static String concatFragment(String a, Fragment fragment, String b) {
    return a + fragment + b;
  }

  public static String concatStrings(String a, String b) {
    return a + b;
  }

  public static String concatThreeStrings(String a, String b, String c) {
    return a + b + c;
  }

  public static String appendTwoStrings(StringBuilder builder, String a, String b) {
    builder.append(a);
    builder.append(b);
    return builder.toString();
  }

  public static StringBuilder newBuilderFour(int capacity, String a, String b, String c, String d) {
    return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
  }

  public static StringBuilder newBuilderWith(String s) {
    return new StringBuilder().append(s);
  }

  /**
   * A null s counts as the four characters of "null", so lengthPlusInt(null, 2) returns 6.
   */
  public static int lengthPlusInt(String s, int i) {
    return String.valueOf(s).length() + i;
  }

  public static String joinFourStrings(int capacity, String a, String b, String c, String d) {
    return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
  }

  public static void logFragment(String message, Fragment fragment, String tag) {
    Log.v(tag, message + fragment);
  }
}
