/*
 * Robolectric checks of DataBinderMapperImpl. Each listed layout must produce its generated
 * binding class, the layout tag must map back to its id, and the first dependency must be the
 * base-adapters mapper. The tests also check that item_city accepts only its own variable, and
 * that a root tag of another layout or no tag at all is rejected.
 */
package com.hikvision.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.park.databinding.BargainListHeaderBindingImpl;
import com.hikvision.park.databinding.BargainListItemLayoutBindingImpl;
import com.hikvision.park.databinding.HeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.ItemCityBindingImpl;
import com.hikvision.park.databinding.SearchCityListHeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.SearchCityListItemLayoutBindingImpl;
import com.hikvision.park.qujing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * Inflates without a parent and passes a null component, the same path the mapper uses for a
     * plain view.
     */
    private ViewDataBinding bind(int layoutId) {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return mapper.getDataBinder(null, view, layoutId);
    }

    @Test
    public void eachLayoutGivesItsBinding() {
        assertTrue(bind(R.layout.bargain_list_header) instanceof BargainListHeaderBindingImpl);
        assertTrue(bind(R.layout.bargain_list_item_layout) instanceof BargainListItemLayoutBindingImpl);
        assertTrue(bind(R.layout.header_city_first_letter) instanceof HeaderCityFirstLetterBindingImpl);
        assertTrue(bind(R.layout.item_city) instanceof ItemCityBindingImpl);
        assertTrue(bind(R.layout.search_city_list_header_city_first_letter)
                instanceof SearchCityListHeaderCityFirstLetterBindingImpl);
        assertTrue(bind(R.layout.search_city_list_item_layout) instanceof SearchCityListItemLayoutBindingImpl);
        // The tag "layout/item_city_0" maps back to the item_city layout id.
        assertEquals(R.layout.item_city, mapper.getLayoutId("layout/item_city_0"));
        assertTrue(mapper.collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void bindingShowsItsVariablesOnly() {
        ViewDataBinding binding = bind(R.layout.item_city);
        // setVariable returns true only for a variable that the layout declares; firstLetter is
        // not declared in item_city, so it returns false.
        assertTrue(binding.setVariable(BR.cityName, "昆明"));
        assertFalse(binding.setVariable(BR.firstLetter, "Q"));
        // Applies the pending variable at once instead of waiting for the next frame, so the text
        // can be read right away.
        binding.executePendingBindings();
        // The root view of item_city is the TextView that shows the bound city name.
        assertEquals("昆明", ((TextView) binding.getRoot()).getText().toString());
        assertEquals("firstLetter", mapper.convertBrIdToString(BR.firstLetter));
    }

    @Test
    public void wrongTagThrows() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, null);
        // A root tag belonging to another layout must raise IllegalArgumentException whose message
        // names item_city.
        view.setTag("layout/bargain_list_header_0");
        try {
            mapper.getDataBinder(null, view, R.layout.item_city);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("item_city"));
        }
        // With no tag at all, the mapper must fail with the message "view must have a tag".
        view.setTag(null);
        try {
            mapper.getDataBinder(null, view, R.layout.item_city);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
    }
}
