package com.kwai.sogame.combus.ui.smiley.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat's smiley grid: it lists the smileys, a tap puts the smiley into the input as its picture, and the
 * text goes out in the smileys' global form, which the receiver reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmileyPickerViewTest {

    @Test
    public void aTappedSmileyGoesIntoTheInputAsItsPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        SmileyPickerView picker = new SmileyPickerView(activity);
        picker.setEditText(input);
        root.addView(input);
        root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);
        RoomGameSignIn.waitFor(() -> picker.adapter.getItemCount() > 0 && picker.recyclerView.getChildCount() > 0, 10);
        assertEquals(73, picker.adapter.getItemCount());

        View third = picker.recyclerView.getChildAt(2);
        third.performClick();
        assertEquals("[emoji 03]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        assertEquals("hi [e03]", SmileyParser.toGlobalText("hi " + input.getText()).toString());
        CharSequence received = SmileyParser.replaceSmileys(activity, "[e03]", 40, true);
        assertEquals(1, ((Spanned) received).getSpans(0, received.length(), ImageSpan.class).length);
    }
}
