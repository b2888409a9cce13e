package com.zenvinor.shared.player;

import java.io.IOException;

/** An item that is set up after it is made and placed (its images loaded, its listeners added). */
public interface Initializable
{
    void initialize() throws IOException;
}
