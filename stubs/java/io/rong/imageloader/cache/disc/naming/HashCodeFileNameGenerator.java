// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.cache.disc.naming;

public class HashCodeFileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator {
}
