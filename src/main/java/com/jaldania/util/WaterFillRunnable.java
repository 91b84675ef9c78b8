package com.jaldania.util;

class WaterFillRunnable implements Runnable {
	final WaterFillView waterFillView;

	WaterFillRunnable(WaterFillView waterFillView) {
		this.waterFillView = waterFillView;
	}			
	
	@Override
	public void run() {
        // i is incremented before drawing, so steps 1 through progress+1 are drawn. For example,
        // progress 3 draws 1 to 4 in about 40 ms.
        int i = 0;
        // progress is read on every pass, so a change during the animation moves the end point.
        while (i <= waterFillView.progress) {
        	i++;
        	this.waterFillView.drawProgress(i);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
        // Cleared only after the last step, so animating stays true for the whole run.
        this.waterFillView.animating = false;
	}

}
