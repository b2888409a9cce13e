package com.zenvinor.cca.player;

import com.zenvinor.cca.util.NavigationTarget;

/** CCAPlayer's task used to load a course based on a NavigationTarget.
 */
	class CourseLoadTask implements Runnable
	{
		  /**
		   * Loads the course for the stored target through the owning handler's state.
		   */
		  public void run()
		  {      	
			  loader.state.loadCourse(item);
		  }


		  CourseLoadTask (LoadHandler parent, NavigationTarget destination)
		  {
			  loader = parent;
			  item = destination;
		  }

		  private final LoadHandler loader;
		  private final NavigationTarget item;    
	}
