// Stand-in for the FancyShowCaseView library, which no registry here serves: written for this
// project from its callers.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

/** Shows its show-case views one after another: each next one when the one before is dismissed. */
public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView view) {
        if (view != null) {
            queue.add(view);
        }
        return this;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next != null) {
            next.show(this::show);
        }
    }
}
