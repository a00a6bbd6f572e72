/*
 * Callbacks a stage view reports: numbered button clicks and its creation finishing.
 */
package com.day.firstkiss.listener;

public interface StageViewListener {
	
	public void onButtonClick(int ButtonNumber);
	
	public void onStageViewCreated();
	
}
