// Stand-in for autoimageslider's page transformations (not served): the stand-in slider switches
// pages without a transformation, so the kind is only recorded.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION,
    FADETRANSFORMATION,
    CUBEINROTATIONTRANSFORMATION,
    ZOOMOUTTRANSFORMATION
}
