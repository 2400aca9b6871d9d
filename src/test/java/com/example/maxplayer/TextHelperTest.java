/*
 * Pins the behaviour of the TextHelper utilities: integer and float scaling, string joining and
 * concatenation, the RecyclerView exception label, reading a binder wrapper from a Parcel, and
 * error logging. Each test calls the static helpers directly and compares their output or the
 * captured logs.
 */
package com.example.maxplayer;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.util.TextHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

    @Test
    public void scalingMultipliesThenDividesWithTruncation() {
        assertEquals(10f, TextHelper.scaleFloat(5, 2, 3, 1), 0f);
        assertEquals(13, TextHelper.scaleInt(5, 10, 4, 1));
        try {
            // A zero third argument throws ArithmeticException, as integer division by zero does.
            TextHelper.scaleInt(5, 10, 0, 1);
            throw new AssertionError("no ArithmeticException");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void joiningKeepsTheOrderOfItsParts() {
        // The leading int of the join helpers does not appear in the result; only the string and
        // int parts after it do, in order.
        assertEquals("a2", TextHelper.joinStringInt(1, "a", 2));
        assertEquals("a1b2", TextHelper.joinMixedFive(0, "a", 1, "b", 2));
        assertEquals("ab", TextHelper.joinTwoStrings(0, "a", "b"));
        assertEquals("abc", TextHelper.joinThreeStrings(0, "a", "b", "c"));
        assertEquals("abcd", TextHelper.joinFourStrings(0, "a", "b", "c", "d"));
        assertEquals("abcd", TextHelper.newBuilderFour(0, "a", "b", "c", "d").toString());
        assertEquals("a", TextHelper.newBuilderWith("a").toString());
        assertEquals("a3", TextHelper.concatStringInt("a", 3));
        // A null part is written as the text null, as in string concatenation.
        assertEquals("anullb", TextHelper.concatFragment("a", null, "b"));
        assertEquals("ab", TextHelper.concatStrings("a", "b"));
        assertEquals("abc", TextHelper.concatThreeStrings("a", "b", "c"));
        StringBuilder builder = new StringBuilder("x");
        assertEquals("xab", TextHelper.appendTwoStrings(builder, "a", "b"));
        // appendTwoStrings writes into the builder it is given and returns that builder's
        // contents.
        assertEquals("xab", builder.toString());
        // null counts as the four characters of the text null, and adding 2 gives 6.
        assertEquals(6, TextHelper.lengthPlusInt(null, 2));
    }

    @Test
    public void exceptionLabelIsAppendedToTheCallersBuilder() {
        RecyclerView recyclerView = new RecyclerView(getApplication());
        StringBuilder builder = new StringBuilder("label:");
        String label = TextHelper.appendExceptionLabel(recyclerView, builder);
        assertTrue(label, label.startsWith("label: " + recyclerView.getClass().getName()));
        assertTrue(label, label.contains(", adapter:null, layout:null"));
        // The label is built in the caller's builder after its existing text, and a bare
        // RecyclerView reports both adapter and layout as null.
        assertEquals(label, builder.toString());
    }

    @Test
    public void binderIsReadFromTheParcel() {
        Object wrapped = new Object();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap(wrapped).asBinder());
        // The data position is rewound to 0 so the read starts at the binder just written.
        parcel.setDataPosition(0);
        IObjectWrapper wrapper = TextHelper.readObjectWrapper(parcel);
        assertSame(wrapped, ObjectWrapper.unwrap(wrapper));
    }

    @Test
    public void errorsAreLoggedAndTheExceptionReturned() {
        Throwable cause = new IllegalStateException("boom");
        RemoteException returned = TextHelper.logRemoteError("failed", cause);
        assertNull(returned.getMessage());
        // The returned RemoteException carries neither the message nor the cause; both go only to
        // the error log.
        assertNull(returned.getCause());
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, item.type);
        assertEquals("failed", item.msg);
        assertSame(cause, item.throwable);

        TextHelper.logFragment("shown ", null, "Frag");
        assertEquals(Log.VERBOSE, ShadowLog.getLogsForTag("Frag").get(0).type);
        // The third argument is the tag, and the null fragment is printed as null after the
        // prefix.
        assertEquals("shown null", ShadowLog.getLogsForTag("Frag").get(0).msg);
    }
}
