/*
 * Reads an installed icon pack's appfilter data and exposes it as lookups, plus a bitmap
 * compositing helper. load switches to the pack's package context and resets the component map. It
 * then parses appfilter.xml from the pack's assets with a DOM parser, and if that throws, it reads
 * the appfilter XML resource with a pull parser instead. Both readers fill the same state: the
 * component map, the back icons, the overlay icon and the scale. getDrawableFor, getComponentMap,
 * getRandomBackIcon, getOverlayIcon and getScale only read that state, so load has to run first;
 * composite is static and uses none of it.
 */
package com.miveren.launcher.f;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Load icon packs
 */
public final class IconPack {

    static int instanceCount = 0;
    /**
     * Its direction depends on componentKeyed: component string to drawable name, or drawable name
     * to component string. It is a raw type, so readers cast values to String, and a later item
     * with the same key replaces the earlier value.
     */
    private HashMap componentMap;
    private String packageName;
    /**
     * Holds drawables named by the first iconback tag. It is filled only while still null, so on
     * one instance it keeps the icons from the first pack that had any.
     */
    private ArrayList backIcons;
    private Drawable overlayIcon;
    private Random random;
    /**
     * 0 means no scale has been read yet; getScale turns it into 0.8.
     */
    private float scale = 0;
    /**
     * Stays null if the factory can't be configured; parsing then throws and load falls back to
     * the resource reader.
     */
    private DocumentBuilder documentBuilder;
    private boolean componentKeyed;
    private Context context;

    /**
     * componentKeyedMap fixes the direction of componentMap for every later load.
     */
    public IconPack(final boolean componentKeyedMap) {
        try {
            documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // icon pack assets are untrusted; never resolve external entities
            documentBuilder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
        } catch (final ParserConfigurationException e) {
        }
        this.componentKeyed = componentKeyedMap;
    }

    /**
     * Throws NameNotFoundException to the caller when packageName isn't installed, before anything
     * but packageName has changed. The map is cleared rather than replaced, so a map returned
     * earlier by getComponentMap sees the new pack's entries.
     */
    public final void load(final Context context, final String packageName) throws PackageManager.NameNotFoundException {
        this.packageName = packageName;

        this.context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        if (this.context == null) {
            this.context = context;
        }

        if (componentMap == null) {
            componentMap = new HashMap(20);
        } else {
            componentMap.clear();
        }

        // Any exception from the asset path, including a missing appfilter.xml, triggers the
        // resource path. Entries already stored before the failure stay in the map.
        try {
            this.loadFromAppFilterAsset();
        } catch (final Exception e) {
            this.loadFromAppFilterResource();
        }
    }

    private void loadFromAppFilterAsset() throws IOException, SAXException {
        InputStream asset = openAsset(context, "appfilter.xml");

        final Document doc = documentBuilder.parse(asset);
        final Element root = doc.getDocumentElement();
        // getElementsByTagName matches item elements at any depth in document order, so for
        // duplicate keys the last item wins.
        NodeList list = root.getElementsByTagName("item");
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            String component = element.getAttribute("component");
            String drawable = element.getAttribute("drawable");
            if (componentKeyed) {
                componentMap.put(component, drawable);
            } else {
                componentMap.put(drawable, component);
            }
        }

        list = root.getElementsByTagName("iconback");
        // A pack without an iconback tag has no back icons.
        if (list.getLength() > 0 && backIcons == null) {
            backIcons = new ArrayList<Drawable>(4);
            Resources res = null;
            final PackageManager pm = context.getPackageManager();
            // get themeRes

            try {
                // Drawables come from the pack's own resources, not from the launcher's.
                res = pm.getResourcesForApplication(packageName);
            } catch (final PackageManager.NameNotFoundException e) {
            }
            final Element element = (Element) list.item(0);
            final NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                // getIdentifier returns 0 for an unknown name. loadDrawable turns the resulting
                // NotFoundException into null, which is then skipped.
                final Drawable icon = loadDrawable(res, res.getIdentifier(element.getAttribute(attributes.item(i).getNodeName()), "drawable", packageName));
                if (icon != null) backIcons.add(icon);
            }
        }
        list = root.getElementsByTagName("iconupon");
        // Only the first attribute of the first iconupon element is read, and only if no overlay
        // was loaded before.
        if (list.getLength() > 0 && overlayIcon == null) {
            Resources res = null;
            final PackageManager pm = context.getPackageManager();
            // get themeRes
            try {
                res = pm.getResourcesForApplication(packageName);
            } catch (final PackageManager.NameNotFoundException e) {
            }
            final Element element = (Element) list.item(0);
            final NamedNodeMap attributes = element.getAttributes();
            overlayIcon = loadDrawable(res, res.getIdentifier(element.getAttribute(attributes.item(0).getNodeName()), "drawable", packageName));
        }
        // The first attribute of the first scale element is parsed as a float, e.g. factor="0.75"
        // sets 0.75. A missing element or an unparsable value throws into the empty catch and
        // leaves scale as it was.
        list = root.getElementsByTagName("scale");
        if (list != null) {
            try {
                final Element element = (Element) list.item(0);
                final NamedNodeMap attributes = element.getAttributes();

                scale = Float.parseFloat(element.getAttribute(attributes.item(0).getNodeName()));
            } catch (final Exception e) {
            }
        }
    }

    /**
     * Resource fallback that runs an XmlPullParser over the pack's xml resource named appfilter,
     * resolved through the package context's Resources. If the pack has no such resource the id is
     * 0 and getXml throws Resources.NotFoundException, which this method doesn't catch, so it
     * propagates out of load.
     */
    private void loadFromAppFilterResource() {
        final int appFilterId = context.getResources().getIdentifier("appfilter", "xml", packageName);

        int backIconCount;
        final Resources res = context.getResources();
        final XmlResourceParser parser = res.getXml(appFilterId);
        try {
            // Advances past START_DOCUMENT so the loop starts on the first real event.
            parser.next();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (tag == null) {
                            eventType = parser.next();
                            continue;
                        }
                        // Uses the same key direction as the asset reader, so either source gives
                        // the same map shape; missing attributes are stored as null.
                        if (tag.equals("item")) {
                            final String componentName = parser.getAttributeValue(null, "component");
                            final String drawableName = parser.getAttributeValue(null, "drawable");
                            if (componentKeyed) {
                                componentMap.put(componentName, drawableName);
                            } else {
                                componentMap.put(drawableName, componentName);
                            }
                        } else if (tag.equals("iconback")) {
                            // Every attribute value of the first iconback tag is a drawable name.
                            // The list is sized to the attribute count, and unresolved names are
                            // dropped.
                            if (backIcons == null) {
                                backIconCount = parser.getAttributeCount();
                                backIcons = new ArrayList<Drawable>(backIconCount);
                                for (int i = 0; i < backIconCount; i++) {
                                    final String drawableName = parser.getAttributeValue(i);
                                    final Drawable icon = loadDrawable(res, res.getIdentifier(drawableName, "drawable", packageName));
                                    if (icon != null) backIcons.add(icon);
                                }
                            }
                        } else if (tag.equals("iconupon")) {
                            if (overlayIcon == null) {
                                // Only the first attribute is used, as in the asset reader.
                                final String drawableName = parser.getAttributeValue(0);
                                overlayIcon = loadDrawable(res, res.getIdentifier(drawableName, "drawable", packageName));
                            }
                        } else if (tag.equals("scale")) {
                            // An unparsable value is ignored and the previous scale is kept.
                            final String factor = parser.getAttributeValue(0);
                            try {
                                scale = Float.parseFloat(factor);
                            } catch (final Exception e) {
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (final XmlPullParserException e) {
            // Parse and read errors end the loop and keep whatever was stored so far.
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Closed on every exit path, including the error branches.
            parser.close();
        }
    }


    /**
     * Returns a new bitmap the size of bg. fg is stretched over the whole canvas, bg is drawn on
     * top of it, scaled by scale and centred, and mask is drawn last at its own size, also
     * centred. If fg is unusable, mask is returned unchanged; if bg is unusable or mask is
     * recycled, the result is null.
     */
    public static Bitmap composite(final Bitmap fg, final Bitmap bg, final Bitmap mask, final float scale) {
        if (fg == null || fg.isRecycled()) return mask;
        if (bg == null || bg.isRecycled()) return null;
        if (mask != null && mask.isRecycled()) return null;

        final int width = bg.getWidth();
        final int height = bg.getHeight();

        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, so the scaled
        // draws are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        final Paint p = new Paint();

        final int fgWidth = fg.getWidth();
        final int fgHeight = fg.getHeight();

        // Example: a 100x100 bg at scale 0.8 gives 80x80, so targetBg is (10,10)-(90,90). Integer
        // division shifts odd remainders, e.g. 81 gives (9,9)-(90,90).
        final int compundImageWidth = (int) (bg.getWidth() * scale);
        final int compundImageHeight = (int) (bg.getHeight() * scale);

        final Rect originalImageRect = new Rect(0, 0, fgWidth, fgHeight);
        final Rect newImageSize = new Rect(0, 0, width, height);

        final Rect originalBg = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        final Rect targetBg = new Rect((width - compundImageWidth) / 2, (height - compundImageHeight) / 2, (width + compundImageWidth) / 2, (height + compundImageHeight) / 2);

        canvas.drawBitmap(fg, originalImageRect, newImageSize, p);
        canvas.drawBitmap(bg, originalBg, targetBg, p);

        if (mask != null) {
            // draw the mask at the centre of the target icon
            final int maskWidth = mask.getWidth();
            final int maskHeight = mask.getHeight();

            final Rect maskSize = new Rect(0, 0, maskWidth, maskHeight);
            // Example: a 60x60 mask on a 100x100 result lands at (20,20)-(80,80), unscaled.
            final Rect targetSize = new Rect((width - maskWidth) / 2, (height - maskHeight) / 2, (width + maskWidth) / 2, (height + maskHeight) / 2);
            canvas.drawBitmap(mask, maskSize, targetSize, p);
        }
        // bg is recycled here, so the caller gives up bg and must not draw it again; fg and mask
        // are not recycled by this method.
        if (!bg.isRecycled()) {
            bg.recycle();
        }
        return result;
    }


    /**
     * Returns null when there are no back icons and the only icon when there is one; otherwise it
     * makes a uniform pick. The Random is created on first need and reused.
     */
    public final Drawable getRandomBackIcon() {
        int count;
        Drawable icon = null;
        if (backIcons != null && (count = backIcons.size()) != 0) {
            if (count == 1) {
                icon = (Drawable) backIcons.get(0);
            } else {
                if (random == null) {
                    random = new Random();
                }
                icon = (Drawable) backIcons.get(random.nextInt(count));
            }
        }
        return icon;
    }

    public final Drawable getOverlayIcon() {
        return overlayIcon;
    }

    public final float getScale() {
        // A pack that declares no scale gets 0.8, for good.
        if (scale == 0) {
            scale = 0.80f;
        }
        return scale;
    }

    /**
     * Returns null instead of throwing when id is 0 or names no drawable.
     */
    private static Drawable loadDrawable(final Resources res, final int id) {
        Drawable icon = null;
        try {
            icon = res.getDrawable(id);
        } catch (final Resources.NotFoundException e) {
        }
        return icon;
    }

    public final String getPackageName() {
        return packageName;
    }

    /**
     * Returns null before any load and for an unknown key. With a drawable-keyed map, the argument
     * is a drawable name and the result is a component.
     */
    public final String getDrawableFor(final String component) {
        return (componentMap != null && componentMap.containsKey(component)) ? (String) componentMap.get(component) : null;
    }

    /**
     * Returns the same map instance that load fills and clears, not a copy; it is null before the
     * first load.
     */
    public final HashMap getComponentMap() {
        return componentMap;
    }

    /**
     * Returns null on any failure instead of throwing. The DOM parser then fails on the null
     * stream, and load switches to the resource reader.
     */
    private static InputStream openAsset(final Context context, final String path) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
        } catch (final IOException e) {
        } catch (final Exception e) {
        }
        return inputStream;
    }
}
