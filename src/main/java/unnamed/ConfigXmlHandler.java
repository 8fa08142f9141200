/*
 * Fills an AdConfig from a SAX parse of an XML document by pairing each recognised opening tag
 * with the text that comes after it. startElement raises one pending flag on the shared config
 * when it meets a known element name. characters then checks those flags in a fixed order, stores
 * the text in the matching config field and lowers that flag again. After every characters call,
 * the current values of all nineteen fields are passed to a fresh AdStrings through update, and
 * the config's strings reference is then cleared. The handler keeps no state of its own beyond the
 * config reference, so all pending-tag state lives in AdConfig between the two callbacks.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ConfigXmlHandler extends DefaultHandler
{
	/**
	 * Receives both the pending-tag flags and the parsed values. The handler reaches it through
	 * AdConfig's static accessors, its decodeUrl method and its strings field.
	 */
	private AdConfig config;

	ConfigXmlHandler(AdConfig adConfig) {
		config= adConfig;
	}
	
	/**
	 * Called when the opening tag is encountered, subsequent methods will
	 * read this tag to grab the remaining contents
	 */
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Names are matched after lowercasing and trimming the qualified name, so <WaitTimer> and
		// <waittimer> both match. An unknown element raises no flag, and its text is ignored
		// later. A branch here only raises a flag; the value itself is taken by the next
		// characters call. For example, <WaitTimer>5</WaitTimer> raises the wait-timer flag, and
		// characters then stores "5".
		if(qName.toLowerCase().trim().equals("adstartday")) {
			AdConfig.setAdStartDayFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("buyappprompt")) {
			AdConfig.setBuyPromptFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("reviewprompt")) {
			AdConfig.setReviewPromptFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("downloadappprompt")) {
			AdConfig.setDownloadPromptFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("fulladsdisable")) {
			AdConfig.setFullAdsDisableFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("fulladsstart")) {
			AdConfig.setFullAdsStartFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("fulladsend")) {
			AdConfig.setFullAdsEndFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("waittimer")) {
			AdConfig.setWaitTimerFlag(config, true);	
		}else if(qName.toLowerCase().trim().equals("waittimernewstatus")) {
			AdConfig.setWaitTimerStatusFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("waittimerdaystart")) {
			AdConfig.setWaitTimerDayStartFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("waittimerdaycount")) {
			AdConfig.setWaitTimerDayCountFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("reviewtext")) {
			AdConfig.setReviewTextFlag(config, true);	
		}else if(qName.toLowerCase().trim().equals("reviewurl")) {
			AdConfig.setReviewUrlFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("removeapptext")) {
			AdConfig.setRemoveAppTextFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("removeappurl")) {
			AdConfig.setRemoveAppUrlFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("buyapptext")) {
			AdConfig.setBuyAppTextFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("buyappurl")) {
			AdConfig.setBuyAppUrlFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("moreapptext")) {
			AdConfig.setMoreAppTextFlag(config, true);
		}else if(qName.toLowerCase().trim().equals("moreappurl")) {
			AdConfig.setMoreAppUrlFlag(config, true);
		}
	}

	/**
	 * Called when the text in between an xml tag is found
	 */
	public final void characters(char[] ch, int start, int length) {
		// The first raised flag in this chain wins, and it is lowered right after its value is
		// stored. Only the first characters call after an opening tag is captured, so if the
		// parser splits one element's text over several calls, the later chunks are not stored. An
		// empty element leaves its flag raised, so the next text seen, even whitespace between
		// tags, is stored for it.
		String strValue;
		
		if(AdConfig.isAdStartDayFlag(config)) {
			strValue= new String(ch, start, length);
			// This is the only setter here that takes no config argument; every other value is
			// stored on the config passed to the constructor.
			AdConfig.setAdStartDay(strValue);
			System.out.println("----------adStartDay------------//"+AdConfig.getAdStartDay());
			AdConfig.setAdStartDayFlag(config, false);
		}else if(AdConfig.isBuyPromptFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setBuyPrompt(config, strValue);
			System.out.println("--------------buyAppValue------------//"+AdConfig.getBuyPrompt(config));
			AdConfig.setBuyPromptFlag(config, false);
		}else if(AdConfig.isReviewPromptFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setReviewPrompt(config, strValue);
			System.out.println("-------------Review Value--------//"+AdConfig.getReviewPrompt(config));
			AdConfig.setReviewPromptFlag(config, false);
		}else if(AdConfig.isDownloadPromptFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setDownloadPrompt(config, strValue);
			System.out.println("------------downloadAppPropmtValue----------//"+AdConfig.getDownloadPrompt(config));
			AdConfig.setDownloadPromptFlag(config, false);
		}else if(AdConfig.isFullAdsDisableFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setFullAdsDisable(config, strValue);
			System.out.println("-----------Full Ads Disable value-----------//"+AdConfig.getFullAdsDisable(config));
			AdConfig.setFullAdsDisableFlag(config, false);
		}else if(AdConfig.isFullAdsStartFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setFullAdsStart(config, strValue);
			System.out.println("------------fullAdsStartValue------------//"+AdConfig.getFullAdsStart(config));
			AdConfig.setFullAdsStartFlag(config, false);
		}else if(AdConfig.isFullAdsEndFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setFullAdsEnd(config, strValue);
			System.out.println("-----------fulladsEndStatus-----------//"+AdConfig.getFullAdsEnd(config));
			AdConfig.setFullAdsEndFlag(config, false);
		}else if(AdConfig.isWaitTimerFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setWaitTimer(config, strValue);
			System.out.println("-----------Wait Timer value-----------//"+AdConfig.getWaitTimer(config));
			AdConfig.setWaitTimerFlag(config, false);
		}else if(AdConfig.isWaitTimerStatusFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setWaitTimerStatus(config, strValue);
			System.out.println("-----------waitTimerStatus-----------//"+AdConfig.getWaitTimerStatus(config));
			AdConfig.setWaitTimerStatusFlag(config, false);
		}else if(AdConfig.isWaitTimerDayStartFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setWaitTimerDayStart(config, strValue);
			System.out.println("-----------waitTimerdayStart-----------//"+AdConfig.getWaitTimerDayStart(config));
			AdConfig.setWaitTimerDayStartFlag(config, false);
		}else if(AdConfig.isWaitTimerDayCountFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setWaitTimerDayCount(config, strValue);
			System.out.println("-----------waitTimerDayCount-----------//"+AdConfig.getWaitTimerDayCount(config));
			AdConfig.setWaitTimerDayCountFlag(config, false);
		}else if(AdConfig.isReviewTextFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setReviewText(config, strValue);
			System.out.println("-------------Review App Text-------MORE------//"+AdConfig.getReviewText(config));
			AdConfig.setReviewTextFlag(config, false);
		}else if(AdConfig.isReviewUrlFlag(config)) {
			strValue= new String(ch, start, length);
			// URL values (reviewurl, removeappurl, buyappurl, moreappurl) pass through
			// config.decodeUrl before they are stored. Text values are stored exactly as received.
			AdConfig.setReviewUrl(config, config.decodeUrl(strValue));
			System.out.println("-------------Review App Url-------MORE------//"+AdConfig.getReviewUrl(config));
			AdConfig.setReviewUrlFlag(config, false);
		}else if(AdConfig.isRemoveAppTextFlag(config)) {
			strValue= new String(ch, start, length);
			// A removeapptext value of exactly "1" is not stored, so the earlier remove-app text
			// stays in place. Any other string, including an empty one, replaces it.
			if(!strValue.equals("1")) {
				AdConfig.setRemoveAppText(config, strValue);
			}
			System.out.println("-------------Remove App text-----CURRENT--------//"+AdConfig.getRemoveAppText(config));	
			AdConfig.setRemoveAppTextFlag(config, false);
		}else if(AdConfig.isRemoveAppUrlFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setRemoveAppUrl(config, config.decodeUrl(strValue));
			System.out.println("-------------Remove App Url-------------//"+AdConfig.getRemoveAppUrl(config));	
			AdConfig.setRemoveAppUrlFlag(config, false);
		}else if(AdConfig.isBuyAppTextFlag(config)) {
			strValue= new String(ch, start, length);
			// Same rule as for the remove-app text: a buyapptext value of exactly "2" is skipped
			// and the previous buy-app text is kept.
			if(!strValue.equals("2")) {
				AdConfig.setBuyAppText(config, strValue);
			}
			System.out.println("-------------Buy App Text-----1111--------//"+AdConfig.getBuyAppText(config));	
			AdConfig.setBuyAppTextFlag(config,false);
		}else if(AdConfig.isBuyAppUrlFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setBuyAppUrl(config, config.decodeUrl(strValue));
			System.out.println("-------------Buy App Url-------------///"+AdConfig.getBuyAppUrl(config));	
			AdConfig.setBuyAppUrlFlag(config, false);
		}else if(AdConfig.isMoreAppTextFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setMoreAppText(config, strValue);
			System.out.println("-------------More App Text-------MORE------//"+AdConfig.getMoreAppText(config));	
			AdConfig.setMoreAppTextFlag(config, false);
		}else if(AdConfig.isMoreAppUrlFlag(config)) {
			strValue= new String(ch, start, length);
			AdConfig.setMoreAppUrl(config, config.decodeUrl(strValue));
			System.out.println("-------------More App Url-------MORE------//"+AdConfig.getMoreAppUrl(config));
			AdConfig.setMoreAppUrlFlag(config, false);
		}
		// Runs after every characters call, whether or not a flag matched. AdStrings.update
		// therefore receives all nineteen values each time, and fields not yet parsed are passed
		// as whatever AdConfig currently holds for them.
		config.strings = new AdStrings();
		config.strings.update(AdConfig.getAdStartDay(),AdConfig.getBuyPrompt(config),
				AdConfig.getReviewPrompt(config),AdConfig.getDownloadPrompt(config),
				AdConfig.getFullAdsDisable(config),AdConfig.getFullAdsStart(config),
				AdConfig.getFullAdsEnd(config),AdConfig.getWaitTimer(config),
				AdConfig.getWaitTimerStatus(config),AdConfig.getWaitTimerDayStart(config),
				AdConfig.getWaitTimerDayCount(config),AdConfig.getReviewText(config),
				AdConfig.getReviewUrl(config),AdConfig.getRemoveAppText(config),
				AdConfig.getRemoveAppUrl(config),AdConfig.getBuyAppText(config),
				AdConfig.getBuyAppUrl(config),AdConfig.getMoreAppText(config),
				AdConfig.getMoreAppUrl(config));
		// Cleared straight after update, so config.strings is null whenever characters returns.
		config.strings=null;
	}
}
