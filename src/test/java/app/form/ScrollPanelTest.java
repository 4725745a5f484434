package app.form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A list panel on a form: items cloned from its template, selection by a tap, scrolling by a drag.
 */
public class ScrollPanelTest extends FormTest {
    /**
     * The form "shop" at 100,40 holds a one-column list panel at 20,20 (300x200) of 8 items 40 high,
     * 10 apart; the form's script handler binds the list's selection to list_onSelect.
     */
    private ScrollPanel openList() throws Exception {
        loadScript("function shop_onLoad(form, e) { form.getControl('list').addSelectedIndexChanged('list_onSelect'); }\n"
                + "function list_onSelect(list, e) { list.getParentForm().setText('picked ' + e.getListItem().getText()); }");
        byte[] panel = control(5, "list", 20, 20, 300, 200, "", new byte[] { 1, 1, 0, 1 },
                control(6, "item", 10, 10, 200, 40, "", new byte[0]));
        ManagedForm form = openForm(9, control(4, "shop", 100, 40, 400, 300, "", formFields("shop", false, false), panel));
        ScrollPanel list = (ScrollPanel) form.getControl("list");
        for (int i = 0; i < 8; i++) {
            Tally item = (Tally) list.getSrcListItem().clone();
            item.setText("item " + i);
            list.add(item);
        }
        return list;
    }

    @Test
    public void aTapSelectsTheItemAndTellsTheScriptHandler() throws Exception {
        ScrollPanel list = openList();
        // item 2 is 10 + 2 * 50 down the panel
        tap(100 + 20 + 50, 40 + 20 + 110 + 20);
        assertEquals(2, list.getSelectedIndex());
        assertEquals("picked item 2", list.getParentForm().getText());
    }

    @Test
    public void aDragScrollsWithoutSelectingAndTheListEasesBackFromItsEnds() throws Exception {
        ScrollPanel list = openList();
        drag(200, 40 + 20 + 160, 0, -100);
        assertEquals(-1, list.getSelectedIndex());
        assertEquals("", list.getParentForm().getText());
        frames(2000);
        assertTrue(list.scrollStop());
        int top = list.getControl(0).getTop();
        assertTrue(top < 10);
        // past the last item: back until it ends 10 above the bottom
        drag(200, 40 + 20 + 150, 0, -200);
        frames(2000);
        assertEquals(190, list.getControl(7).getTop() + 40);
        // past the first item: back to the top
        drag(200, 40 + 20 + 20, 0, 300);
        frames(2000);
        assertEquals(10, list.getControl(0).getTop());
    }
}
