package smoke;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.zenderel.android.screenshotit.activities.NonRootWindowsMethod;
import com.edwardkimd.android.screenshotitfull.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void starts() {
    NonRootWindowsMethod a = Robolectric.buildActivity(NonRootWindowsMethod.class).setup().get();
    String t = ((TextView) a.findViewById(R.id.windows_tutorial_1_1)).getText().toString();
    System.out.println("TEXT " + t);
    assertTrue(t.contains("oem-usb"));
  }
}
