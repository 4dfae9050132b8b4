// Stand-in for the runtime's Java API (com.adobe.fre), which no registry serves: just what this project calls.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
