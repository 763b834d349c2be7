// Stand-in for FancyButton of the fancybuttons library, which no reachable registry serves: a plain
// button that shows the text its layout gives.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's FancyButton is a LinearLayout styled by its own fb_ attributes, and this Button
 * subclass ignores those attributes.
 */
public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
