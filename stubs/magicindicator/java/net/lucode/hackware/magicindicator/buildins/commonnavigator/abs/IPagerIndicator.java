// Stand-in for MagicIndicator's IPagerIndicator: the mark under the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;
import java.util.List;

/**
 * onPositionDataProvide takes Rects, while the library passes PositionData objects.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** the bounds of the title views, in the indicator's coordinates */
    void onPositionDataProvide(List<Rect> titleBounds);
}
