/*
 * Holds one interface record: descriptive texts, versions, contact, COBOL program settings,
 * documentation file ids, a price and a monthly price (each as value, type and info),
 * create/change audit data, a manufacturer set and attached files. The DatabaseConnection given to
 * the constructor is used only by getFiles. On the first request, getFiles turns the ids passed to
 * setLazyLoadFileIDs into DatabaseFile objects through the connection's file server. The
 * collection setters copy their argument and the collection getters return read-only views, so
 * outside code cannot change the stored sets. equals and hashCode compare the data fields but
 * leave out the connection and the pending file ids.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class Interface
{
  private int id;
  private InterfaceType interfaceType;
  private String name;
  private String nameOfficial;
  private String keywords;
  private String description;
  private String versionImplemented;
  private String versionExtern;
  private String contact;
  private String cobolProgram;
  /**
   * Boxed fields like this one may stay null when no value is known, whereas the primitive fields
   * default to 0 or false.
   */
  private Integer cobolModuleIndex;
  private boolean cobolSavesDataIntoDatabase;
  private LocalDate implementationLastChange;
  private Integer documentationRawFileId;
  private Integer documentationViewFileId;
  /**
   * The type of each price is a plain Integer, and no codes for it are defined in this class.
   */
  private BigDecimal priceValue;
  private Integer priceType;
  private String priceInfo;
  private BigDecimal monthlyPriceValue;
  private Integer monthlyPriceType;
  private String monthlyPriceInfo;

  private LocalDateTime createTime;
  private int createBy;
  private LocalDateTime changeTime;
  private int changeBy;
  /**
   * Starts empty and the setter copies its argument, so this field is never null and
   * getManufacturerSet can always wrap it.
   */
  private Set<Manufacturer> manufacturerSet = new HashSet<>();
  /**
   * File ids that getFiles is to load. The first setLazyLoadFileIDs call fixes them, and they are
   * left out of equals and hashCode.
   */
  private Set<Integer> lazyLoadFileIDs;
  /**
   * Stays null until getFiles loads it or setFiles replaces it, and null means the pending ids
   * have not been turned into files yet.
   */
  private Set<DatabaseFile> files;
  /**
   * Only getFiles uses this connection, so a null connection makes getFiles throw once there are
   * ids to load.
   */
  private final DatabaseConnection database;
  
  public Interface( final DatabaseConnection database )
  {
    this.database = database;
  }

  public int getId()
  {
    return id;
  }

  public void setId( final int id )
  {
    this.id = id;
  }

  public InterfaceType getInterfaceType()
  {
    return interfaceType;
  }

  public void setInterfaceType( final InterfaceType interfaceType )
  {
    this.interfaceType = interfaceType;
  }

  public String getName()
  {
    return name;
  }

  public void setName( final String name )
  {
    this.name = name;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription( final String description )
  {
    this.description = description;
  }

  public String getVersionImplemented()
  {
    return versionImplemented;
  }

  public void setVersionImplemented( final String versionImplemented )
  {
    this.versionImplemented = versionImplemented;
  }

  public String getVersionExtern()
  {
    return versionExtern;
  }

  public void setVersionExtern( final String versionExtern )
  {
    this.versionExtern = versionExtern;
  }

  public String getContact()
  {
    return contact;
  }

  public void setContact( final String contact )
  {
    this.contact = contact;
  }

  public LocalDate getImplementationLastChange()
  {
    return implementationLastChange;
  }

  public void setImplementationLastChange( final LocalDate implementationLastChange )
  {
    this.implementationLastChange = implementationLastChange;
  }

  public LocalDateTime getCreateTime()
  {
    return createTime;
  }

  public void setCreateTime( final LocalDateTime createTime )
  {
    this.createTime = createTime;
  }

  public int getCreateBy()
  {
    return createBy;
  }

  public void setCreateBy( final int createBy )
  {
    this.createBy = createBy;
  }

  public LocalDateTime getChangeTime()
  {
    return changeTime;
  }

  public void setChangeTime( final LocalDateTime changeTime )
  {
    this.changeTime = changeTime;
  }

  public int getChangeBy()
  {
    return changeBy;
  }

  public void setChangeBy( final int changeBy )
  {
    this.changeBy = changeBy;
  }

  public Set<Manufacturer> getManufacturerSet()
  {
    // Read-only view over the current set. setManufacturerSet swaps in a new set, so a view taken
    // earlier keeps showing the old contents.
    return Collections.unmodifiableSet( manufacturerSet );
  }

  public void setManufacturerSet( final Set<Manufacturer> manufacturerSet )
  {
    // Copies the argument so that later changes by the caller do not reach this object; a null
    // argument makes the HashSet constructor throw.
    this.manufacturerSet = new HashSet<>( manufacturerSet );
  }

  public String getNameOfficial()
  {
    return nameOfficial;
  }

  public void setNameOfficial( final String nameOfficial )
  {
    this.nameOfficial = nameOfficial;
  }

  public String getCobolProgram()
  {
    return cobolProgram;
  }

  public void setCobolProgram( final String cobolProgram )
  {
    this.cobolProgram = cobolProgram;
  }

  public Integer getCobolModuleIndex()
  {
    return cobolModuleIndex;
  }

  public void setCobolModuleIndex( final Integer cobolModuleIndex )
  {
    this.cobolModuleIndex = cobolModuleIndex;
  }

  public boolean isCobolSavesDataIntoDatabase()
  {
    return cobolSavesDataIntoDatabase;
  }

  public void setCobolSavesDataIntoDatabase( final boolean cobolSavesDataIntoDatabase )
  {
    this.cobolSavesDataIntoDatabase = cobolSavesDataIntoDatabase;
  }

  public String getKeywords()
  {
    return keywords;
  }

  public void setKeywords( final String keywords )
  {
    this.keywords = keywords;
  }

  public Integer getDocumentationRawFileId()
  {
    return documentationRawFileId;
  }

  public void setDocumentationRawFileId( final Integer documentationRawFileId )
  {
    this.documentationRawFileId = documentationRawFileId;
  }

  public Integer getDocumentationViewFileId()
  {
    return documentationViewFileId;
  }

  public void setDocumentationViewFileId( final Integer documentationViewFileId )
  {
    this.documentationViewFileId = documentationViewFileId;
  }

  public BigDecimal getPriceValue()
  {
    return priceValue;
  }

  public void setPriceValue( final BigDecimal priceValue )
  {
    this.priceValue = priceValue;
  }

  public Integer getPriceType()
  {
    return priceType;
  }

  public void setPriceType( final Integer priceType )
  {
    this.priceType = priceType;
  }

  public String getPriceInfo()
  {
    return priceInfo;
  }

  public void setPriceInfo( final String priceInfo )
  {
    this.priceInfo = priceInfo;
  }

  public BigDecimal getMonthlyPriceValue()
  {
    return monthlyPriceValue;
  }

  public void setMonthlyPriceValue( final BigDecimal monthlyPriceValue )
  {
    this.monthlyPriceValue = monthlyPriceValue;
  }

  public Integer getMonthlyPriceType()
  {
    return monthlyPriceType;
  }

  public void setMonthlyPriceType( final Integer monthlyPriceType )
  {
    this.monthlyPriceType = monthlyPriceType;
  }

  public String getMonthlyPriceInfo()
  {
    return monthlyPriceInfo;
  }

  public void setMonthlyPriceInfo( final String monthlyPriceInfo )
  {
    this.monthlyPriceInfo = monthlyPriceInfo;
  }

  /**
   * With ids {3, 7}, the first call loads files 3 and 7 through the file server and keeps the
   * resulting set; later calls return that set without loading again.
   */
  public Set<DatabaseFile> getFiles()
  {
    try
    {
      // files are loaded lazily on first access
      if ( files == null )
      {
        files = new HashSet<>();
        // Missing ids are not an error: the empty set is cached, so ids given afterwards are never
        // loaded by this method.
        if ( lazyLoadFileIDs != null )
          for ( final Integer fileId : lazyLoadFileIDs )
          {
            files.add( database.getFileServer().loadFile( fileId ) );
          }
      }
    }
    catch ( final DatabaseFileException e )
    {
      // The checked load failure is rethrown unchecked so the getter signature stays plain. The
      // partly filled set is dropped, so a later call loads again.
      files = null;
      throw new RuntimeException( e );
    }
    // Callers cannot add or remove attachments through this view; setFiles is the way to replace
    // them.
    return Collections.unmodifiableSet( files );
  }

  public void setFiles( final Set<DatabaseFile> files )
  {
    // Replaces the set with a copy. From then on getFiles returns this set and never loads
    // lazyLoadFileIDs.
    this.files = new HashSet<>( files );
  }

  public void setLazyLoadFileIDs( final Set<Integer> lazyLoadFileIDs )
  {
    // Only the first call takes effect, and later calls with a different set are ignored, so the
    // ids to load cannot change once given.
    if ( this.lazyLoadFileIDs != null )
      return;
    this.lazyLoadFileIDs = new HashSet<>( lazyLoadFileIDs );
  }

  public Set<Integer> getLazyLoadFileIDs()
  {
    // Needs setLazyLoadFileIDs to have run first, because Collections.unmodifiableSet throws
    // NullPointerException when given a null set.
    return Collections.unmodifiableSet( lazyLoadFileIDs );
  }

  /**
   * Uses the same fields as equals so that equal objects hash alike, and a new field must be added
   * to both. The hash changes after any setter call, so do not mutate an instance while it sits in
   * a hash-based set or map.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash( cobolModuleIndex, cobolProgram, cobolSavesDataIntoDatabase, contact, createBy, createTime,
        description, documentationRawFileId, documentationViewFileId, files, id, implementationLastChange,
        interfaceType, keywords, manufacturerSet, monthlyPriceInfo, monthlyPriceType, monthlyPriceValue, name,
        nameOfficial, priceInfo, priceType, priceValue, versionExtern, versionImplemented );
  }

  @Override
  public boolean equals( final Object obj )
  {
    if ( this == obj )
      return true;
    if ( obj == null )
      return false;
    // Requires an exact class match, so a subclass instance never equals an Interface.
    if ( getClass() != obj.getClass() )
      return false;
    final Interface other = (Interface) obj;
    // Compares the files field directly, not through getFiles. An instance whose files are still
    // unloaded (null) therefore differs from one holding loaded files, even when both carry the
    // same ids.
    return Objects.equals( cobolModuleIndex, other.cobolModuleIndex )
        && Objects.equals( cobolProgram, other.cobolProgram )
        && cobolSavesDataIntoDatabase == other.cobolSavesDataIntoDatabase
        && Objects.equals( contact, other.contact ) && createBy == other.createBy
        && Objects.equals( createTime, other.createTime ) && Objects.equals( description, other.description )
        && Objects.equals( documentationRawFileId, other.documentationRawFileId )
        && Objects.equals( documentationViewFileId, other.documentationViewFileId )
        && Objects.equals( files, other.files ) && id == other.id
        && Objects.equals( implementationLastChange, other.implementationLastChange )
        && Objects.equals( interfaceType, other.interfaceType ) && Objects.equals( keywords, other.keywords )
        && Objects.equals( manufacturerSet, other.manufacturerSet )
        && Objects.equals( monthlyPriceInfo, other.monthlyPriceInfo )
        && Objects.equals( monthlyPriceType, other.monthlyPriceType )
        && Objects.equals( monthlyPriceValue, other.monthlyPriceValue ) && Objects.equals( name, other.name )
        && Objects.equals( nameOfficial, other.nameOfficial ) && Objects.equals( priceInfo, other.priceInfo )
        && Objects.equals( priceType, other.priceType ) && Objects.equals( priceValue, other.priceValue )
        && Objects.equals( versionExtern, other.versionExtern )
        && Objects.equals( versionImplemented, other.versionImplemented );
  }


}
