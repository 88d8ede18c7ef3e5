/*
 * Splits a URL string into public fields by peeling parts off in turn: the fragment after '#', the
 * query after '?', the path after the first '/', the credentials before '@', then the host and
 * optional port. Fields are assigned only for parts that are found, so values from an earlier
 * parse stay.
 */
package com.cyviria.ppcore;

public class Url{

	public String Proto;
	public String User;
	public String Pass;
	public String Host;
	public int Port;
	public String[] PathList = {};
	public class Query{
		public String Name;
		public String Value;
	}
	public Query[] QueryList = {};
	public String Comment;
	
	public boolean parseUrl(String Url1){
		int i;
		boolean result = false;
		
		if ((i = Url1.indexOf("://")) != -1){
			Proto = Url1.substring(0, i);
			Url1 = Url1.substring(i + 3);
			
			// The fragment is cut first, so a '?' inside it is not read as a query.
			if ((i = Url1.indexOf("#")) != -1){
				Comment = Url1.substring(i + 1);
				Url1 = Url1.substring(0, i);
			}
			
			if ((i = Url1.indexOf("?")) != -1){
				parseQuery(Url1.substring(i + 1));
				Url1 = Url1.substring(0, i);
			}
			
			if ((i = Url1.indexOf("/")) != -1) {
				parsePath(Url1.substring(i + 1));
				Url1 = Url1.substring(0, i);
			}
			
			if ((i = Url1.indexOf("@")) != -1) {
				parseAuth(Url1.substring(0, i));
				Url1 = Url1.substring(i + 1);
			}
			
			parseHost(Url1);
			
			result = true;
		}
		
		return result;
	}
	
	public void parseUrl2(String Url1){
		int i;
		
		if ((i = Url1.indexOf("#")) != -1){
			Comment = Url1.substring(i + 1);
			Url1 = Url1.substring(0, i);
		}
		
		if ((i = Url1.indexOf("?")) != -1){
			parseQuery(Url1.substring(i + 1));
			Url1 = Url1.substring(0, i);
		}
		
		if ((i = Url1.indexOf("/")) != -1) {
			parsePath(Url1.substring(i + 1));
			Url1.substring(0, i);
		}
	}
	
	public void parseQuery(String Query1){
		String[] Pairs;
		Pairs = Query1.split("&");
		QueryList = new Query[Pairs.length];
		for (int i=0; i < Pairs.length; i++){
			String[] Name_Val = Pairs[i].split("=");
			Query query1 = new Query();
			QueryList[i] = query1;
			query1.Name = Name_Val[0];
			// A pair with no '=' keeps a null Value; for a=b=c, only b is kept.
			if (Name_Val.length > 1)
				query1.Value = Name_Val[1];
		}
	}
	
	public void parsePath(String Path1){
		PathList = Path1.split("/");
	}
	
	public void parseAuth(String Auth1){
		String[] Name_Pass = Auth1.split(":");
		User = Name_Pass[0];
		if (Name_Pass.length > 1)
			Pass = Name_Pass[1];
	}
	
	public void parseHost(String Host1){
		String[] Host_Port = Host1.split(":");
		Host = Host_Port[0];
		if (Host_Port.length > 1)
			Port = Integer.parseInt(Host_Port[1]);
	}
}
