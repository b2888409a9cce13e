/*
 * Holds shared constants as fields of an interface: relative page paths, hidden frame names,
 * version strings and small int and byte values. Code reads them by name, either through the
 * interface or by implementing it.
 */
package com.zenvinor.shared.player;

/**
 * Interface fields are implicitly public static final, and these are compile-time constants, so
 * their values are inlined into code that uses them; changing one means recompiling those users.
 */
public interface PlayerResourcePaths {
  /**
   * Paths are relative with no leading slash; most sit under assets/ or output/html/.
   */
  String reflectResultsPage = "assets/reflectresults.htm";
  String skillBriefsAssetPage = "assets/skillbriefs.htm";
  String skillBriefsOutputPage = "output/html/skillbriefs.htm";
  String jobAidsOutputPage = "output/html/jobaids.htm";
  String refOutputPage = "output/html/ref.htm";
  String scoresPage = "assets/scores.htm";
  /**
   * These are bare frame names, not paths.
   */
  String pageHtmlHiddenFrameName = "PageHTMLHiddenFrame";
  String utilHiddenFrameName = "UtilHiddenFrame";
  String scormHiddenFrameName = "SCORMHiddenFrame";
  String hiddenFrameName = "HiddenFrame";
  String exitSummaryPage = "assets/exitsum.htm";
  String exitNpPage = "assets/exitnp.htm";
  String noOpPage = "assets/noop.htm";
  String fsfpWrapperPage = "assets/html/fsfpwrapper.htm";
  /**
   * These two paths start with "en/", unlike the other help pages.
   */
  String help39375Page = "en/assets/help/39375.htm";
  String navTourHelpSwf = "en/assets/help/navtour.swf";
  String resizePsvVideoPage = "assets/html/resizePsvVideo.htm";
  String resizeWindowPage = "assets/html/resizeWindow.htm";
  String showCaptionAreaPage = "assets/html/showCaptionArea.htm";
  String evalPage = "assets/html/eval.htm";
  String uaeUpApiPage = "uae/uaeupapi.html";
  String videoApiPage = "assets/html/videoApi.htm";
  String flashAudioLoadPage = "assets/html/flashaudioload.htm";
  String e3FlashFunctionsPage = "assets/html/e3flashfunctions.htm";
  String staticWrapperPage = "assets/html/staticWrapper.htm";
  String videoWrapperPage = "assets/html/videoWrapper.htm";
  String enhancedStaticWrapperPage = "assets/html/enhancedStaticWrapper.htm";
  String enhancedVideoWrapperPage = "assets/html/enhancedVideoWrapper.htm";
  String ekWrapperPage = "assets/html/ekWrapper.htm";
  String sdWrapperPage = "assets/html/sdWrapper.htm";
  String cqWrapperPage = "assets/html/cqWrapper.htm";
  String rpWrapperPage = "assets/html/rpWrapper.htm";
  String uaeWrapperPage = "assets/html/uaewrapper.htm";
  String wrapperPage = "assets/html/wrapper.htm";
  String startWinPage = "startwin.htm";
  String ccaHelpIndexPage = "assets/tp_help/cca/index.htm";
  String help42710Page = "assets/help/42710.htm";
  String help42713Page = "assets/help/42713.htm";
  String e3HelpIndexPage = "assets/tp_help/e3/index.htm";
  String helpIndex2Page = "assets/help/index_2.htm";
  String helpIndexPage = "assets/help/index.htm";
  /**
   * This repeats helpIndexPage's literal; equal constant strings are interned, so the two fields
   * refer to the same String.
   */
  String helpHomePage = "assets/help/index.htm";
  /**
   * The last dotted part matches buildNumber, but the two are separate literals and must be
   * updated together.
   */
  String currentVersion = "8.2.1001";
  int fiveValue = 5;
  String emptyString = "";
  int buildNumber = 1001;
  int optionTwo = 2;
  int optionEight = 8;
  /**
   * Both versions are plain strings; compared as text, "11.0.0" sorts before "8.2.1001", so
   * ordering them needs each dotted part parsed as a number.
   */
  String minimumVersion = "11.0.0";
  byte tierThree = 3;
  byte tierTwo = 2;
  byte tierOne = 1;
  byte tierZero = 0;
  /**
   * Every value here fits the signed byte range of -128 to 127. The Alt fields repeat the values
   * of tierThree, tierTwo and tierOne.
   */
  byte tierMinusOne = -1;
  byte tierEleven = 11;
  byte tierTen = 10;
  byte tierNine = 9;
  byte tierEight = 8;
  byte tierSeven = 7;
  byte tierSix = 6;
  byte tierFive = 5;
  byte tierFour = 4;
  byte tierThreeAlt = 3;
  byte tierTwoAlt = 2;
  byte tierOneAlt = 1;
}
