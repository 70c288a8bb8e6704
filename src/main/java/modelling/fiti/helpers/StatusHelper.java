/*
 * Shows a non-modal dialog that reports heap use about once a second from a background thread
 * until finish is called. The constructor builds and shows the dialog, then starts the thread
 * itself. The loop rereads the running flag on each pass.
 */
package modelling.fiti.helpers;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class StatusHelper extends Thread {
	private static final int WAIT_TIME = 1000; //msec
	/**
	 * Written by finish on another thread, so volatile lets the loop see the change.
	 */
	private volatile boolean running;
	private Runtime runtime;
	private OutDialog out;
	
	public StatusHelper() {
		this.out = new OutDialog();
		
		runtime = Runtime.getRuntime();
		running = true;
		this.start();
	}
	
	public void finish() {
		running=false;
	}
	
	public void run() {
		int counter = 0;
		while (running) {
			
			// Used memory is total heap minus free heap; the value shown as available is the
			// current total heap.
			out.update(counter, runtime.totalMemory() - runtime.freeMemory(), runtime.totalMemory());
			
			counter ++;
			
			try {
				// An interrupt only prints a stack trace; the loop goes on until running is false.
				Thread.sleep(WAIT_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private class OutDialog extends JDialog {
		private JTextField time, maxTime, mem, maxMem, max;
		private long tempMax = 0;
		
		public OutDialog() {
			super(MainFrame.getInstance(), "Memory status", false);
			
			addComponents();
			
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);		
			pack();
			setLocationRelativeTo(MainFrame.getInstance());		
			setVisible(true);
		}
		
		private void addComponents() {
			// With three rows fixed, ten components make four columns, and the last row's two
			// right cells stay empty.
			JPanel panel = new JPanel(new GridLayout(3,4));
			
			max = new JTextField();
			max.setEditable(false);
			
			time = new JTextField();
			time.setEditable(false);
			
			maxTime = new JTextField();
			maxTime.setEditable(false);
			
			mem = new JTextField();
			mem.setEditable(false);
			
			maxMem = new JTextField();
			maxMem.setEditable(false);
			
			panel.add(new JLabel("Time:"));
			panel.add(time);
			panel.add(new JLabel("Memory Used:"));
			panel.add(mem);
			panel.add(new JLabel("Max Time:"));
			panel.add(maxTime);
			panel.add(new JLabel("Max Used:"));
			panel.add(maxMem);
			
			panel.add(new JLabel("Max Available:"));
			panel.add(max);
			
			panel.setPreferredSize(new Dimension(350, 90));
			
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(panel, BorderLayout.CENTER);
		}
		
		public void update(int time, long memory, long maxMemory) {
			this.time.setText(time+"");
			// Sizes are divided by 1000, so 2,048,000 bytes shows as 2048k.
			mem.setText((memory/1000)+"k");
			max.setText((maxMemory/1000)+"k");
			
			// tempMax holds the peak; the peak fields change only on a new high, so Max Time is
			// the tick of highest use.
			if (memory > tempMax) {
				tempMax = memory;
				maxTime.setText(time+"");
				maxMem.setText((memory/1000)+"k");
			}
		}
		
	}
}
