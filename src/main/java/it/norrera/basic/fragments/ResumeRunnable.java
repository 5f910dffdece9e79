/*
 * Runs after setupPanels' delay: clears transitioning before calling showContent, and sets
 * contentReady only after that call returns.
 */
package it.norrera.basic.fragments;

final class ResumeRunnable implements Runnable {
	
	final SectionFragment owner;
	
	ResumeRunnable(SectionFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.transitioning = false;
		owner.showContent();
		owner.contentReady = true;
	}

}
