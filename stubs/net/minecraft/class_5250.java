// Stand-in for Minecraft 1.21.5's MutableText (class_5250): a literal text and its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    public final List<class_124> formatting = new ArrayList<>();
    private final String text;

    class_5250(String text) { this.text = text; }

    @Override
    public String getString() { return text; }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        formatting.addAll(List.of(formattings));
        return this;
    }

    /**
     * This stub gives only the literal text, while Minecraft's toString also shows the style and
     * any sibling texts.
     */
    @Override
    public String toString() { return text; }
}
