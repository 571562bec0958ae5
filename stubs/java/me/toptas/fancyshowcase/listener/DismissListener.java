// Stand-in for the FancyShowCaseView library, which no registry here serves: written for this
// project from its callers.
package me.toptas.fancyshowcase.listener;

/** Told when a show-case view goes away: a tap dismisses it; skipped is not used here. */
public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
