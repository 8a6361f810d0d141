/*
 * Serializable notice made of an id, a title, a body and a footer, each a plain field with its own
 * getter and setter.
 */
package com.app.model;

import java.io.Serializable;

	public final class Notice implements Serializable 
	{
		private long id;

		private String title;

		private String body;
		
		private String footer;
		
		public final long getId() 
		{
			return id;
		}

		public final void setId(final long id) 
		{
			this.id = id;
		}

		public final void setTitle(final String title) 
		{
			this.title = title;
		}

		public final String getTitle() 
		{
			return title;
		}

		public final void setBody(final String body) 
		{
			this.body = body;
		}

		public final String getBody() 
		{
			return body;
		}

		public final void setFooter(final String footer) 
		{
			this.footer = footer;
		}
		
		public final String getFooter() 
		{
			return footer;
		}
	}
