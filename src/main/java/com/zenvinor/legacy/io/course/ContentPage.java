/*
 * Page read as the base page fields followed by template, header and footer strings, in that
 * order; createPage wraps it in an HtmlPage view.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.HtmlPage;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.PlayerHost;

import java.io.IOException;

public class ContentPage extends Page {
  /**
   * Template starts as "1", but header and footer stay null until readFromStream runs, so
   * getHeader and getFooter return null before then.
   */
  protected String template = new String("1");
  protected String footer;
  protected String header;

  public com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost) {
    return new HtmlPage(inHost, this);
  }

  public String getFooter() {
    return footer;
  }

  public String getHeader() {
    return header;
  }

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);

    template = in.readString();
    header = in.readString();
    footer = in.readString();
  }

  public byte getTypeCode() {
    return 64;
  }

}
