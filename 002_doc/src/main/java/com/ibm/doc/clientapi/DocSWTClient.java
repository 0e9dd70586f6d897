package com.ibm.doc.clientapi;

/**
 * Every override here is empty, so this client loads, shows and terminates nothing.
 */
public class DocSWTClient extends DocJavaClientBase
{
        /**
         * Path and query string only; no host is included.
         */
        final static public String POST_URI = "/servlet?cm=signonwithdata";

		/**
		 * Initialize Client
		 * @param pClientMode
		 */
		protected void initClient(String pClientMode)
		{
		}

	
		 /**
		  * Start Browser
		  */
        protected void start2Browse()
        {
        }
        
        /**
         * Load a URL into the web browser.
         * @param the url.
         * @param the load mode
         */
        protected void loadURL(String url, String mod)
        {
        }
        
        /**
         * Load a XML and style into the web browser.
         * @param the xml.
         * @param the xsl
         */
        protected void loadXURL(String xml, String xsl)
        {
        }

        /**
         * Update Title
         */
        public void setDocumentTitle(String pTitle)
        {
        }
        
        /**
         * Show browser window.
         */
        public void showBrowserWindow()
        {
        }
		
		/** Iconize browser window
		 * 
		 */
		public void iconizeBrowserWindow()
		{
        }
        
		/**
		 * Terminate Client, browser
		 */
		protected void terminateClient()
		{
		}

 }
